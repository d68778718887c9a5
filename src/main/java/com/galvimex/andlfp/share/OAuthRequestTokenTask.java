package com.galvimex.andlfp.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;

/**
 * Requests a new OAuth token and opens the authorize page in the browser. The page sends the user
 * back to the activity through the callback URL (twin of
 * TwitterConnexionActivity.OAuthRequestTokenTaskCanal, which shows the page in its own WebView).
 */
public class OAuthRequestTokenTask extends AsyncTask<Void, Void, String> {
	final String TAG = getClass().getName();

	private Activity activity;
	private OAuthConsumer consumer;
	private OAuthProvider provider;
	private String callbackUrl;

	public OAuthRequestTokenTask(Activity activity, OAuthConsumer consumer, OAuthProvider provider, String callbackUrl) {
		this.activity = activity;
		this.consumer = consumer;
		this.provider = provider;
		this.callbackUrl = callbackUrl;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			return provider.retrieveRequestToken(consumer, callbackUrl);
		} catch (Exception e) {
			Log.e(TAG, "Error during OAuth retrieve request token", e);
		}
		return null;
	}

	@Override
	protected void onPostExecute(String url) {
		// Null when the request token could not be had: nothing is opened.
		if (url != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setFlags(
					Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_FROM_BACKGROUND);
			activity.startActivity(intent);
		}
	}
}
