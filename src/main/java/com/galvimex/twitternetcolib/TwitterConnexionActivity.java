/*
 * Runs an OAuth 1.0 sign-in inside a WebView. On a plain start it builds a signpost consumer and
 * provider, fetches a request token in the background and loads the returned authorize URL into
 * the WebView. The callback URL can come back through the launch intent, a new intent or a URL the
 * WebView tries to load. In each case the verifier is exchanged for an access token on a second
 * background task. That task stores the token and secret in default shared preferences, then
 * finishes the activity with RESULT_CONNECTED or RESULT_NOT_CONNECTED.
 */
package com.galvimex.twitternetcolib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import oauth.signpost.OAuth;
import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;

public class TwitterConnexionActivity extends Activity {

    private final String LOG_TAG = TwitterConnexionActivity.class.getSimpleName();
    private static final String TWITTER_CONNEXION = "TwitterConnexion";
    private WebView mWebView;
    /**
     * Static fields, so an instance that handles the callback reuses the pair that obtained the
     * request token. If they were never set there, the exchange throws inside the task and the
     * activity finishes not connected.
     */
    private static OAuthConsumer consumer;
    private static OAuthProvider provider;
    /**
     * Result codes passed to setResult; the access-token task declares the same values.
     */
    public static final int RESULT_CONNECTED = 1;
    public static final int RESULT_NOT_CONNECTED = 0;

    private ProgressDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.twitter_connexion_activity_title);
        setContentView(R.layout.layout_twitter_connexion);

        mWebView = (WebView) findViewById(R.id.webview);

        mWebView.setWebViewClient(new WebViewCustomClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.requestFocus(View.FOCUS_DOWN);
        // Takes focus on touch down or up if the view lacks it; returning false leaves the event
        // to the WebView's normal handling.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });

        // A launch whose data already starts with the callback scheme skips the request-token step
        // and goes straight to the access-token exchange.
        Uri uri = this.getIntent().getData();
        if ((uri != null) && (uri.toString().startsWith(TwitterUtils.getOauthCallbackScheme(this)))) {
            onCallback(uri);
        } else {
            try {
                consumer = new CommonsHttpOAuthConsumer(getString(R.string.consumer_key), getString(R.string.consumer_secret));
                // If the property is set, its value replaces the scheme and host of each endpoint
                // URL and the path is kept. The default "$0" is the regex reference to the whole
                // match, so the URLs stay unchanged.
                String host = System.getProperty("andlfp.stub.url", "$0");
                provider = new CommonsHttpOAuthProvider(getString(R.string.request_url).replaceFirst("^https?://[^/]+", host),
                        getString(R.string.access_url).replaceFirst("^https?://[^/]+", host),
                        getString(R.string.authorize_url).replaceFirst("^https?://[^/]+", host));
            } catch (Exception e) {
                // If construction throws, the task runs with whatever the static fields hold; a
                // null provider makes doInBackground fail and the activity finish not connected.
                e.printStackTrace();
            }

            new OAuthRequestTokenTaskCanal(this,
                    consumer,
                    provider,
                    TwitterUtils.getOauthCallbackUrl(this)).execute();

            // Shown after execute() but still on the UI thread, so mDialog is set before the
            // task's onPostExecute can run and dismiss it.
            showLoadingDialog();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        if (uri != null && uri.getScheme().equals(TwitterUtils.getOauthCallbackScheme(this))) {
            onCallback(uri);
        } else {
            // Finishes here only when the intent carried no callback; otherwise the token task
            // finishes the activity.
            finish();
        }
    }

    /**
     * The exchange succeeds only if the static consumer and provider still hold the request token
     * from the earlier step.
     */
    private void onCallback(Uri uri) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        new RetrieveAccessTokenTaskCanal(consumer, provider, prefs).execute(uri);
    }

    /**
     * WebView special client that will handle callback.
     */
    public class WebViewCustomClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                // A callback URL is intercepted and triggers the exchange instead of loading; any
                // other non-empty URL is loaded in the same WebView. Returning true marks the load
                // as handled here.
                if (uri != null && uri.getScheme().equals(TwitterUtils.getOauthCallbackScheme(TwitterConnexionActivity.this))) {
                    onCallback(uri);
                    // Replaces the mDialog reference; the access-token task dismisses this one
                    // when the exchange ends.
                    showLoadingDialog();
                } else {
                    view.loadUrl(url);
                }
            } else {
                // An empty URL is left to the WebView's default handling.
                return false;
            }

            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError e) {
            super.onReceivedSslError(view, handler, e);
        }
    }

    /**
     * Request a new OAuth Token and show the OAuth page into a WebView
     */
    public class OAuthRequestTokenTaskCanal extends AsyncTask<Void, Void, String> {
        final String TAG = getClass().getName();

        private OAuthConsumer consumer;
        private OAuthProvider provider;
        private String callBackurl;

        public OAuthRequestTokenTaskCanal(Context context, OAuthConsumer consumer, OAuthProvider provider, String callBackurl) {
            this.consumer = consumer;
            this.provider = provider;
            this.callBackurl = callBackurl;
        }

        @Override
        protected String doInBackground(Void... params) {

            try {
                Log.i(TAG, "Retrieving request token from Google servers");
                // Blocking network call, kept off the UI thread; it returns the authorize URL for
                // the request token.
                final String url = provider.retrieveRequestToken(consumer, callBackurl);
                Log.i(TAG, "Popping a browser with the authorize URL : " + url);

                return url;
            } catch (Exception e) {
                Log.e(TAG, "Error during OAUth retrieve request token", e);
                e.printStackTrace();
            }

            // Null tells onPostExecute that the request failed.
            return null;
        }

        @Override
        protected void onPostExecute(String url) {
            super.onPostExecute(url);
            // Failure ends the flow at once with RESULT_NOT_CONNECTED.
            if (url == null) {
                setResult(RESULT_NOT_CONNECTED);
                finish();
            } else {
                mWebView.loadUrl(url);
            }

            // Any exception from dismiss, such as one from a null mDialog, is ignored.
            try {
                mDialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Retrieve the oauth_verifier, and store the oauth and oauth_token_secret
     * for future API calls.
     */
    public class RetrieveAccessTokenTaskCanal extends AsyncTask<Uri, Void, Void> {

        /**
         * These shadow the outer constants with the same values, so the unqualified names in
         * onPostExecute resolve to them.
         */
        public static final int RESULT_CONNECTED = 1;
        public static final int RESULT_NOT_CONNECTED = 0;
        final String TAG = getClass().getName();
        private OAuthConsumer consumer;
        private OAuthProvider provider;
        private SharedPreferences prefs;
        /**
         * Written on the background thread and read in onPostExecute; AsyncTask orders the two so
         * the value is visible.
         */
        private boolean connected;

        public RetrieveAccessTokenTaskCanal(Context ctx, OAuthConsumer consumer, OAuthProvider provider, SharedPreferences prefs, String consumerKey, String consumerSecret) {
            this.consumer = consumer;
            this.provider = provider;
            this.prefs = prefs;
        }

        public RetrieveAccessTokenTaskCanal(OAuthConsumer consumer, OAuthProvider provider, SharedPreferences prefs) {
            this.consumer = consumer;
            this.provider = provider;
            this.prefs = prefs;
        }

        /**
         * Retrieve the oauth_verifier, and store the oauth and
         * oauth_token_secret for future API calls.
         */
        @Override
        protected Void doInBackground(Uri... params) {
            // Only the first URI is used; if the verifier query parameter is absent, null is
            // passed on as is.
            final Uri uri = params[0];
            final String oauth_verifier = uri.getQueryParameter(OAuth.OAUTH_VERIFIER);

            try {
                // On success the consumer holds the access token and secret, which are then
                // persisted; any exception leaves connected false.
                provider.retrieveAccessToken(consumer, oauth_verifier);
                final SharedPreferences.Editor edit = prefs.edit();
                edit.putString(OAuth.OAUTH_TOKEN, consumer.getToken());
                edit.putString(OAuth.OAUTH_TOKEN_SECRET, consumer.getTokenSecret());
                // commit() writes synchronously, so the credentials are saved before success is
                // reported.
                edit.commit();

                connected = true;
                Log.i(TAG, "OAuth - Access Token Retrieved");

            } catch (Exception e) {
                Log.e(TAG, "OAuth - Access Token Retrieval Error", e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // No dialog exists when the callback arrived at launch, hence the null check.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // Sets RESULT_CONNECTED only when the exchange succeeded.
            TwitterConnexionActivity.this.setResult(connected ? RESULT_CONNECTED : RESULT_NOT_CONNECTED);
            TwitterConnexionActivity.this.finish();
        }
    }

    /**
     * Kept in mDialog so the token tasks can dismiss it; indeterminate, with an empty title.
     */
    private void showLoadingDialog() {
        mDialog = ProgressDialog.show(this, "", getString(R.string.progress_loading), true);
    }
}
