package com.galvimex.twitternetcolib;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.galvimex.andlfp.AppHost;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The browser's part of the Twitter sign-in for tests: opens the page that the app loaded and
 * hands the redirect to the callback back to the app, as a WebView or a browser would.
 */
public final class TwitterLogin {

    private TwitterLogin() {
    }

    /** Where the page at url redirects (the stand-in's authorize page answers with a redirect). */
    public static String follow(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            String location = connection.getHeaderField("Location");
            connection.disconnect();
            return location;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs TwitterConnexionActivity until it finishes, as after a tap on a login button. */
    public static TwitterConnexionActivity signIn() {
        TwitterConnexionActivity activity = AppHost.start(TwitterConnexionActivity.class, new Intent());
        WebView webView = activity.findViewById(R.id.webview);
        for (int i = 0; i < 20 && shadowOf(webView).getLastLoadedUrl() == null; i++) {
            AppHost.settle();
        }
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, follow(shadowOf(webView).getLastLoadedUrl()));
        for (int i = 0; i < 20 && !activity.isFinishing(); i++) {
            AppHost.settle();
        }
        return activity;
    }
}
