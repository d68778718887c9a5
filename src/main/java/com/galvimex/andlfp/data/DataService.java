/*
 * Turns each request intent into a worker run. handleIntent reads the request type as an ordinal
 * of WORKER_TYPE, builds the matching worker and hands it to a send method of the base
 * WorkerService; a bad type or any exception ends in sendFailure with no data. GET_TWEETS and
 * IS_FOLLOWING go through sendSuccessWithCache. The two overrides at the end give WorkerService
 * its cache hooks, which write and read a request's json string under its url through
 * TwitterCacheHelper.
 */
package com.galvimex.andlfp.data;

import android.content.Intent;
import android.os.Bundle;

import com.foxykeep.datadroid.service.WorkerService;
import com.galvimex.andlfp.data.worker.GetCalendarWorker;
import com.galvimex.andlfp.data.worker.GetFeuilleDeMatchWorker;
import com.galvimex.andlfp.data.worker.SaveCalendarWorker;
import com.galvimex.lfplib.worker.GetListTeamAlert;
import com.galvimex.lfplib.worker.SubscribeCalendarWorker;
import com.galvimex.twitternetcolib.db.TwitterCacheHelper;
import com.galvimex.twitternetcolib.workers.DestroyTweet;
import com.galvimex.twitternetcolib.workers.FavoriteTweetWorker;
import com.galvimex.twitternetcolib.workers.FollowUserWorker;
import com.galvimex.twitternetcolib.workers.GetTweets;
import com.galvimex.twitternetcolib.workers.GetTwitterRelationshipWorker;
import com.galvimex.twitternetcolib.workers.RetweetWorker;
import com.galvimex.twitternetcolib.workers.SearchTweets;
import com.galvimex.twitternetcolib.workers.SearchUsers;
import com.galvimex.twitternetcolib.workers.SendTweet;
import com.galvimex.twitternetcolib.workers.UnFavoriteTweetWorker;
import com.galvimex.twitternetcolib.workers.UnFollowUserWorker;
import com.galvimex.twitternetcolib.workers.VerifyCredentials;

/**
 * The app's request service: the league requests, and the Twitter requests of the app's own
 * Twitter screens, run by the Twitter library's workers as in TwitterService.
 */
public class DataService extends WorkerService {

	/**
	 * The request type travels as the ordinal, and both ends use this enum, so the order only has
	 * to stay the same within one build: the league requests first, then the Twitter requests in
	 * the order of TwitterService.WORKER_TYPE (IS_FOLLOWING in the place of GET_TWITTER_RELATION).
	 */
	public enum WORKER_TYPE
	{
		GET_ALERT_LIST_TEAMS(false),
		GET_CALENDAR(false),
		GET_FEUILLE_DE_MATCH(false),
		SUBSCRIBE_CALENDAR(false),
		SAVE_CALENDAR(false),
		GET_TWEETS(false),
		GET_TWEETS_FOR_HASHTAG(false),
		SEND_TWEET(false),
		IS_FOLLOWING(false),
		RETWEET_TWEET(false),
		DESTROY_TWEET(false),
		STAR_TWEET(false),
		UNSTAR_TWEET(false),
		VERIFY_TWITTER_CREDS(false), SEARCH_USERS(false),
		TWITTER_FOLLOW(false), TWITTER_UNFOLLOW(false);

		/**
		 * Each constant passes false, so saveInMemoryRequest() returns false for every request
		 * type.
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
		// When the extra is missing the value is -1, and values()[-1] below throws
		// ArrayIndexOutOfBoundsException. The catch turns that into a failure, as it does for any
		// ordinal of 17 or more, past the last of the 17 constants.
		int requestType = intent.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1);
		try {
			WORKER_TYPE workerRequestType = WORKER_TYPE.values()[requestType];
			switch (workerRequestType) {
				case GET_ALERT_LIST_TEAMS: {
					sendSuccess(intent, new GetListTeamAlert(this));
					return;
				}
				case GET_CALENDAR: {
					sendSuccess(intent, new GetCalendarWorker(this));
					return;
				}
				case GET_FEUILLE_DE_MATCH: {
					sendSuccess(intent, new GetFeuilleDeMatchWorker(this));
					return;
				}
				case SUBSCRIBE_CALENDAR: {
					sendSuccess(intent, new SubscribeCalendarWorker(this));
					return;
				}
				case SAVE_CALENDAR: {
					// SAVE_CALENDAR has no worker object: the static call runs here with the URL
					// read from the request parameters under SubscribeCalendarWorker.URL, and its
					// return value is sent with result code 0.
					sendResult(intent, SaveCalendarWorker.savecalendar(getParams(intent).getString(SubscribeCalendarWorker.URL)), 0);
					return;
				}
				case GET_TWEETS: {
					// One of the two requests sent with sendSuccessWithCache instead of
					// sendSuccess; the other is IS_FOLLOWING.
					sendSuccessWithCache(intent, new GetTweets(this));
					return;
				}
				case GET_TWEETS_FOR_HASHTAG: {
					sendSuccess(intent, new SearchTweets(this));
					return;
				}
				case SEND_TWEET: {
					sendSuccess(intent, new SendTweet(this));
					return;
				}
				case IS_FOLLOWING: {
					sendSuccessWithCache(intent, new GetTwitterRelationshipWorker(this));
					return;
				}
				case RETWEET_TWEET: {
					sendSuccess(intent, new RetweetWorker(this));
					return;
				}
				case DESTROY_TWEET: {
					sendSuccess(intent, new DestroyTweet(this));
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
				case VERIFY_TWITTER_CREDS: {
					sendSuccess(intent, new VerifyCredentials(this));
					return;
				}
				case SEARCH_USERS: {
					sendSuccess(intent, new SearchUsers(this));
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
				default: {
					sendFailure(intent, null);
					return;
				}
			}
		} catch (Exception e) {
			// Reached for a bad ordinal and for any Exception thrown while a worker runs or its
			// result is sent; in both cases the failure carries null data.
			sendFailure(intent, null);
		}
	}

	/**
	 * Same cache as TwitterService: the "json" string under the request url.
	 */
	@Override
	protected void sendSuccessAndSave(Intent intent, Bundle data, String url) {
		// Only the "json" string is cached under url, so other keys of data are missing when
		// getBundleFromUrl reads the entry back; the full bundle is still sent with code 0.
		TwitterCacheHelper.saveInCache(this, url, data.getString("json"));
		sendResult(intent, data, 0);
	}

	@Override
	protected Bundle getBundleFromUrl(String url) {
		// Reads back what sendSuccessAndSave stored under the same url.
		return TwitterCacheHelper.getResultFromCache(this, url);
	}
}
