package com.galvimex.andlfp.share;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.galvimex.twitternetcolib.TwitterUtils;

import java.util.ArrayList;
import java.util.List;

import oauth.signpost.OAuth;
import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Swaps the oauth_verifier of the callback for the access token, stores the token pair for later
 * calls, then tweets the share text (twin of TwitterConnexionActivity.RetrieveAccessTokenTaskCanal).
 */
public class RetrieveAccessTokenTask extends AsyncTask<Uri, Void, Void> {

	private static final String SEND_TWEET_URL = "https://api.twitter.com/1.1/statuses/update.json";
	final String TAG = getClass().getName();

	private Activity activity;
	private OAuthConsumer consumer;
	private OAuthProvider provider;
	private SharedPreferences prefs;
	private String shareText;

	public RetrieveAccessTokenTask(Activity activity, OAuthConsumer consumer, OAuthProvider provider, SharedPreferences prefs,
			String shareText) {
		this.activity = activity;
		this.consumer = consumer;
		this.provider = provider;
		this.prefs = prefs;
		this.shareText = shareText;
	}

	@Override
	protected Void doInBackground(Uri... params) {
		final Uri uri = params[0];
		final String oauth_verifier = uri.getQueryParameter(OAuth.OAUTH_VERIFIER);

		try {
			provider.retrieveAccessToken(consumer, oauth_verifier);
			final SharedPreferences.Editor edit = prefs.edit();
			edit.putString(OAuth.OAUTH_TOKEN, consumer.getToken());
			edit.putString(OAuth.OAUTH_TOKEN_SECRET, consumer.getTokenSecret());
			edit.commit();

			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("status", shareText));
			HttpResponse response = TwitterUtils.postUrlContentAndSign(consumer, SEND_TWEET_URL, pairs);
			Log.i(TAG, "Tweet sent: " + TwitterUtils.getObjectFromHttpResponse(response, activity));
		} catch (Exception e) {
			Log.e(TAG, "OAuth - Access Token Retrieval Error", e);
		}

		return null;
	}
}
