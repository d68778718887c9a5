package com.galvimex.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Utils {

    /**
     * Default backgrounds of the even and odd rows of EvenRelativeLayout / EvenLinearLayout.
     */
    static final int EVEN_COLOR = 0xFFFFFFFF;
    static final int ODD_COLOR = 0xFFEEEEEE;

    /**
     * Pages open inside the WebView (not in a browser); listener, if any, is told when each has
     * loaded.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebView(WebView webView, boolean javaScriptEnabled, final OnPageFinishedInterface listener) {
        webView.getSettings().setJavaScriptEnabled(javaScriptEnabled);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (listener != null) {
                    listener.onPageFinished(view, url);
                }
            }
        });
    }

    /**
     * Chooser for sharing text, with subject for the apps that take one (mail).
     */
    public static Intent getShareIntent(String text, String subject, String chooserTitle) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        return Intent.createChooser(intent, chooserTitle);
    }
}
