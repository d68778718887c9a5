/*
 * Runs the background work for each request type. The intent's integer extra selects a WORKER_TYPE
 * constant, and handleIntent builds the matching worker and hands it to an inherited send routine.
 * GET_TWITTER_RELATION, GET_TWEETS, GET_TWEETS_LIST and GET_MY_TWEETS go through
 * sendSuccessWithCache, and the rest go through sendSuccess. The two overrides at the end tie the
 * inherited flow to the SQLite cache by storing and reading results by URL.
 */
package com.galvimex.twitternetcolib.data;

import android.content.Intent;
import android.os.Bundle;

import com.foxykeep.datadroid.service.WorkerService;
import com.galvimex.twitternetcolib.db.TwitterCacheHelper;
import com.galvimex.twitternetcolib.workers.DestroyTweet;
import com.galvimex.twitternetcolib.workers.FavoriteTweetWorker;
import com.galvimex.twitternetcolib.workers.FollowUserWorker;
import com.galvimex.twitternetcolib.workers.GetMyTweets;
import com.galvimex.twitternetcolib.workers.GetTweets;
import com.galvimex.twitternetcolib.workers.GetTweetsList;
import com.galvimex.twitternetcolib.workers.GetTwitterRelationshipWorker;
import com.galvimex.twitternetcolib.workers.RetweetWorker;
import com.galvimex.twitternetcolib.workers.SearchTweets;
import com.galvimex.twitternetcolib.workers.SearchUsers;
import com.galvimex.twitternetcolib.workers.SendTweet;
import com.galvimex.twitternetcolib.workers.UnFavoriteTweetWorker;
import com.galvimex.twitternetcolib.workers.UnFollowUserWorker;
import com.galvimex.twitternetcolib.workers.VerifyCredentials;

public class TwitterService extends WorkerService {
	
	/**
	 * The position of each constant is the integer sent in the intent, so inserting or reordering
	 * constants changes which worker an existing caller gets.
	 */
	public enum WORKER_TYPE
	{
		GET_TWEETS(false),
		GET_TWEETS_LIST(false),
		GET_MY_TWEETS(false),
		GET_TWEETS_FOR_HASHTAG(false),
		SEND_TWEET(false), 
		GET_TWITTER_RELATION(false),
		RETWEET_TWEET(false), 
		DESTROY_TWEET(false),
		STAR_TWEET(false),
		UNSTAR_TWEET(false),
		VERIFY_TWITTER_CREDS(false), SEARCH_USERS(false),
		TWITTER_FOLLOW(false), TWITTER_UNFOLLOW(false);
		
		/**
		 * Per-type flag exposed through saveInMemoryRequest(); every constant passes false.
		 */
		private boolean saveInMemoryRequest;
		
		WORKER_TYPE(boolean saveInMemoryRequest)
		{
			this.saveInMemoryRequest = saveInMemoryRequest;
		}
		
		public boolean saveInMemoryRequest()
		{
			return saveInMemoryRequest;
		}
	}


	@Override
	protected void handleIntent(Intent intent, boolean fromUser) {
		int requestType = intent.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1);
		// The extra is used directly as an index into values(); for example, 4 selects SEND_TWEET.
		WORKER_TYPE workerRequestType = WORKER_TYPE.values()[requestType];
		try {
			switch (workerRequestType) {
				case GET_TWITTER_RELATION: {
					// Each case builds a new worker bound to this service, passes it with the
					// intent to the inherited send routine, then returns.
					sendSuccessWithCache(intent, new GetTwitterRelationshipWorker(this));
					return;
				}
				case SEND_TWEET: {
					sendSuccess(intent, new SendTweet(this));
					return;
				}
				case VERIFY_TWITTER_CREDS: {
					sendSuccess(intent, new VerifyCredentials(this));
					return;
				}
	
				case RETWEET_TWEET: {
					sendSuccess(intent, new RetweetWorker(this));
					return;
				}
				case GET_TWEETS_FOR_HASHTAG: {
					sendSuccess(intent, new SearchTweets(this));
					return;
				}
				case STAR_TWEET: {
					sendSuccess(intent, new FavoriteTweetWorker(this));
					return;
				}
				case UNSTAR_TWEET: {
					sendSuccess(intent, new UnFavoriteTweetWorker(this));
					return;
				}
				case GET_TWEETS: {
					sendSuccessWithCache(intent, new GetTweets(this));
					return;
				}
				case GET_TWEETS_LIST: {
					sendSuccessWithCache(intent, new GetTweetsList(this));
					return;
				}
				case GET_MY_TWEETS: {
					sendSuccessWithCache(intent, new GetMyTweets(this));
					return;
				}
				case TWITTER_FOLLOW: {
					sendSuccess(intent, new FollowUserWorker(this));
					return;
				}
				case TWITTER_UNFOLLOW: {
					sendSuccess(intent, new UnFollowUserWorker(this));
					return;
				}

				case DESTROY_TWEET: {
					sendSuccess(intent, new DestroyTweet(this));
					return;
				}
				case SEARCH_USERS: {
					sendSuccess(intent, new SearchUsers(this));
					return;
				}
				// Every constant has its own case, so this branch is reached only if a constant is
				// added without one; it reports failure with no data.
				default: {
					sendFailure(intent, null);
					return;
				}
			}
		} catch (Exception e) {
			// Any exception thrown while building or running a worker becomes a failure result
			// with no data instead of escaping handleIntent.
			sendFailure(intent, null);
		}

	}
	/**
	 * Stores the result's "json" string in the cache table under the request URL, replacing an
	 * earlier entry for that URL, then sends the bundle back with result code 0; an empty URL
	 * skips the save but the result is still sent.
	 */
	@Override
	protected void sendSuccessAndSave(Intent intent, Bundle data, String url) {
		TwitterCacheHelper.saveInCache(this, url, data.getString("json"));
		sendResult(intent, data, 0);
	}
	
	/**
	 * Returns the cached bundle for this URL, holding "json" and "timestamp", or null when nothing
	 * is stored for it.
	 */
	@Override
	protected Bundle getBundleFromUrl(String url) {
		return TwitterCacheHelper.getResultFromCache(this, url);
	}
	
}
