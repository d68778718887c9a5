/*
 * Activity that runs the OAuth sign-in used to post a short message to Twitter. onCreate builds
 * the consumer and provider, then starts the request-token task with a custom callback URI. When
 * the browser returns to that URI, onNewIntent builds the text, hands the URI to the access-token
 * task and closes the activity. mModel and forShare, read from the intent extras in onCreate,
 * decide which text is posted.
 */
package com.galvimex.andlfp.news;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.share.OAuthRequestTokenTask;
import com.galvimex.andlfp.share.RetrieveAccessTokenTask;
import com.galvimex.lfplib.entity.news.News;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;

public class TwitterActivity extends Activity
{

	final String TAG = getClass().getName();

	private OAuthConsumer consumer;
	private OAuthProvider provider;

	private News mModel = null;
	private Boolean forShare = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			this.consumer = new CommonsHttpOAuthConsumer(getString(R.string.consumer_key), getString(R.string.consumer_secret));

			// With the default "$0", each replaceFirst puts back the matched scheme and host, so
			// the endpoints stay unchanged; setting the andlfp.stub.url property swaps in another
			// host.
			String host = System.getProperty("andlfp.stub.url", "$0");
			this.provider = new CommonsHttpOAuthProvider("https://api.twitter.com/oauth/request_token".replaceFirst("^https?://[^/]+", host),
					"https://api.twitter.com/oauth/access_token".replaceFirst("^https?://[^/]+", host),
					"https://api.twitter.com/oauth/authorize".replaceFirst("^https?://[^/]+", host));
		}
		catch (Exception e)
		{
			Log.e(TAG, "error", e);
		}

		Bundle extras = getIntent().getExtras();

		if (extras != null && extras.containsKey("modelToShare"))
		{
			mModel = (News) extras.get("modelToShare");
		}

		// Only the key's presence matters and its value is ignored, so an extra of forShare=false
		// still sets the flag.
		if (extras != null && extras.containsKey("forShare"))
		{
			forShare = true;
		}

		new OAuthRequestTokenTask(this, consumer, provider, "x-oauthflow-twitter-lfp://callback").execute();
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Uri uri = intent.getData();
		// Other URIs are ignored, and the activity stays open until the callback scheme arrives.
		if (uri != null && uri.getScheme().equals("x-oauthflow-twitter-lfp"))
		{
			String sharetext = "";
			if (!forShare)
			{
				sharetext = mModel.news_title + "\n" + "http://www.league.example/";
				// Past 139 characters the link is dropped and only the title is sent.
				if(sharetext.length() > 139)
					sharetext = mModel.news_title;
			}
			else
			{
				sharetext = this.getString(R.string.sharemailextra) + "  " + this.getString(R.string.app_name) + "\n"
						+ "https://market.android.com/details?id=" + this.getApplicationContext().getPackageName();
				if(sharetext.length() > 139)
					sharetext = "https://market.android.com/details?id=" + this.getApplicationContext().getPackageName();
			}
			new RetrieveAccessTokenTask(this, consumer, provider, prefs, sharetext).execute(uri);
			finish();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
