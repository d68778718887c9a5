/*
 * Loads a page URL taken from the "video_code" extra into a WebView with JavaScript on, and
 * registers a Java object under the name HTMLOUT. When a page finishes loading, the WebViewClient
 * runs script that passes the page's info.stream_h264_url back through HTMLOUT.showHTML. That
 * method opens VideoDMPlayer with the value as "daily_url" and closes this activity. Loading
 * starts in onResume, not onCreate, so the WebView and its interface are set up before any page
 * loads.
 */
package com.galvimex.andlfp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.BaseUpActivity;
import com.galvimex.andlfp.data.DataService;

/**
 * VideoAffActivity.java Loads a video page in a WebView and passes its stream URL to VideoDMPlayer
 */
public class VideoAffActivity extends BaseUpActivity {

    private Context mContext;
    private WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before super.onCreate, so it is in place before any
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        mContext = this;

        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);

        mWebView.setWebChromeClient(new AppWebChromeClient());
        mWebView.setWebViewClient(new AppWebClient());

        /* An instance of this class will be registered as a JavaScript interface */
        mWebView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
    }

    /**
     * With no extras the activity closes. With extras but no "video_code", nothing loads and the
     * WebView stays blank.
     */
    private void getExtraForData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }

        if (extras.getString("video_code") != null) {
            mWebView.loadUrl(extras.getString("video_code"));
        }
    }

    class MyJavaScriptInterface {
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void showHTML(String str) {
            if (str != null && str.length() > 0) {
                // Hand the stream URL over to VideoDMPlayer
                Intent itt = new Intent(mContext, VideoDMPlayer.class);
                itt.putExtra("daily_url", str);
                startActivity(itt);
            }
            finish();
        }
    }

    private class AppWebChromeClient extends WebChromeClient {
    }

    private class AppWebClient extends WebViewClient {
        /**
         * If the loaded page defines no global info object, the injected script throws and
         * showHTML is never called, so the activity stays open.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // Send the page's stream URL back through the HTMLOUT interface
            view.loadUrl("javascript:window.HTMLOUT.showHTML(info.stream_h264_url);");
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle bundle) {

    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle bundle) {

    }

    @Override
    public String getGoogleAnalyticsPageName() {
        return "VideoAff";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.webview_layout;
    }

    @Override
    public int getMenuId() {
        return 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Each resume reloads the URL from the extras before the base class resumes.
        getExtraForData();
        super.onResume();
    }

}
