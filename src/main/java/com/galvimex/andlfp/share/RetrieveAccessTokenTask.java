package com.galvimex.andlfp.share;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.twitternetcolib.TwitterRequestManagerHelper;
import com.galvimex.twitternetcolib.workers.SendTweet;

import oauth.signpost.OAuth;
import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;

/**
 * Swaps the oauth_verifier of the callback for the access token, stores the token pair for later
 * calls, then tweets the share text (twin of TwitterConnexionActivity.RetrieveAccessTokenTaskCanal).
 */
public class RetrieveAccessTokenTask extends AsyncTask<Uri, Void, Void> {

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

			// SendTweet signs with the token pair just stored in the default preferences.
			Bundle result = new SendTweet(activity).start(TwitterRequestManagerHelper.sendTweetBundle(shareText));
			Log.i(TAG, "Tweet sent: " + result.getString("json"));
		} catch (Exception e) {
			Log.e(TAG, "OAuth - Access Token Retrieval Error", e);
		}

		return null;
	}
}
