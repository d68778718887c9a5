package com.galvimex.andlfp.phone;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.BaseUpActivity;
import com.galvimex.andlfp.data.DataService;

public class TwitterWebViewActivity extends BaseUpActivity implements View.OnClickListener {
    private static final String TWITTER_WEBVIEW = "TWITTER_WEBVIEW";
    private WebView mWebView;
    /**
     * True from onPageStarted until onPageFinished for the current page.
     */
    private boolean mIsLoading;
    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";
    public static final String SCHEME = "com.galvimex.andlfp://";
    public static final String SCHEME_S = "com.galvimex.andlfp://";

    @Override
    public int getMenuId() {
        return 0;
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE inType, Bundle inBundle) {

    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE inType, Bundle inBundle) {
    }

    @Override
    public void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        setTitle(getString(R.string.twitter_maj));

        Uri data = getIntent().getData();
        // The launching intent must carry a data URI; toString is called on it without a null
        // check.
        String dataString = data.toString();

        if (!TextUtils.isEmpty(dataString)) {
            if (dataString.startsWith(SCHEME)) {
                dataString = dataString.replace(SCHEME, HTTP);
            } else if (dataString.startsWith(SCHEME_S)) {
                dataString = dataString.replace(SCHEME_S, HTTPS);
            } else if (!dataString.startsWith(HTTP) && !dataString.startsWith(HTTPS)) {
                Toast.makeText(this, R.string.toast_impossible_d_ouvrir_cet_url, Toast.LENGTH_LONG).show();
                finish();
                // Returning early skips the WebView setup after finish has been requested.
                return;
            }
            mWebView = (WebView) findViewById(R.id.webview);
            // The client is installed before loadUrl, so redirects and clicked links from the
            // first page already pass through it.
            mWebView.setWebViewClient(new WebViewCustomClient());
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.loadUrl(dataString);
        } else {
            Toast.makeText(this, R.string.toast_impossible_d_ouvrir_cet_url, Toast.LENGTH_LONG).show();
            finish();
        }

    }

    public class WebViewCustomClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true keeps navigation in this WebView; an empty
            // URL returns false, which leaves the WebView's default handling in place.
            if (!TextUtils.isEmpty(url)) {
                view.loadUrl(url);
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mIsLoading = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mIsLoading = false;
        }

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public String getGoogleAnalyticsPageName() {
        return TWITTER_WEBVIEW;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_twitter_webview;
    }

}
