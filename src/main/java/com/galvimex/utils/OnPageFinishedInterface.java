package com.galvimex.utils;

import android.webkit.WebView;

/**
 * Told when a WebView set up by Utils.initWebView has finished loading a page.
 */
public interface OnPageFinishedInterface {

    void onPageFinished(WebView view, String url);
}
