/*
 * Shows a web page, passed as the URL intent extra, inside a WebView, with a progress bar that
 * fills while the page loads. onCreate reads the extra, sets up the WebView and the progress bar,
 * then calls setURL. setURL loads the address only if it is http or https; otherwise it shows a
 * toast and finishes. Links clicked inside the page pass the same scheme check in MyWebViewClient.
 * The optional ribbonId and newsCat extras set the menu id reported to the base class and the
 * title bar styling.
 */
package com.galvimex.andlfp.phone;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.BaseUpActivity;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.utils.DesignHelper;

public class FacebookActivity extends BaseUpActivity {

    private WebView mWebView = null;
    public static final String URL = "URL";

    private String mUrl;
    private ProgressBar mProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default background is set before the category check, so a missing or non-positive
        // newsCat still leaves the title bar styled.
        super.setTitleBarBackgroung(R.drawable.action_bar_bg_d);

        mWebView = (WebView) findViewById(R.id.webview);

        Intent intent = getIntent();
        mUrl = intent.getStringExtra(URL);

        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Starts the page at 40 percent scale, so more of a desktop-width page fits on screen.
        mWebView.setInitialScale(40);

        mProgress = (ProgressBar) findViewById(R.id.webview_progress_bar);
        mProgress.setVisibility(View.VISIBLE);
        mProgress.setProgress(0);

        // Must run after mWebView and mProgress are assigned, because the progress callback it
        // installs writes to mProgress.
        setURL();

        ribbonId = getIntent().getIntExtra("ribbonId", -1);
        mCatId = getIntent().getIntExtra("newsCat", -1);

        // Only positive category ids restyle the bar; the -1 default from a missing extra keeps
        // the background set above.
        if (mCatId > 0) {

            // Categories 4 and 20 keep the default background and logo; any other category takes
            // its logo from drawables[0] and its background from drawables[1].
            int[] drawables = DesignHelper.getmDrawbleId(mCatId);
            if (mCatId == 4) {
                super.setTitleBarBackgroung(R.drawable.action_bar_bg_d);
            } else if (mCatId == 20) {
                super.setTitleBarBackgroung(R.drawable.action_bar_bg_d);
            } else {
                super.setWindowLogo(drawables[0]);
                super.setTitleBarBackgroung(drawables[1]);
            }

            // drawables[4] is used as a colour resource id, and a value of 0 or less means no
            // title colour, so the array must have at least five entries.
            int colth = drawables[4];
            if (colth > 0) {
                this.setTitleBarColor(this.getResources().getColor(colth));
            }
        }
    }

    void setURL() {

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                mProgress.setProgress(progress);
                // Only onCreate sets the bar VISIBLE, so once a load reaches 100 the bar stays
                // hidden for later navigations.
                if (progress == 100) {
                    mProgress.setVisibility(View.GONE);
                }
            }
        });

        if (isWebUrl(mUrl)) {
            mWebView.loadUrl(mUrl);
        } else {
            Toast.makeText(this, R.string.toast_impossible_d_ouvrir_cet_url, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isWebUrl(url)) {
                view.loadUrl(url);
            }
            // Returning true marks every link as handled here, so a link with another scheme is
            // dropped rather than opened by another app.
            return true;
        }
    }

    /**
     * Holds the ribbonId extra, -1 when absent; getMenuId reports it to the base class.
     */
    private int ribbonId;

    @Override
    public int getMenuId() {
        return ribbonId;
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE inType, Bundle inBundle) {

    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE inType, Bundle inBundle) {

    }

    private int mCatId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.webview_layout;
    }

    @Override
    public String getGoogleAnalyticsPageName() {
        return "Facebook";
    }
}
