/*
 * Holds two enums: WORKER_TYPE, which tags request kinds with a saveInMemoryRequest flag, and
 * COMPETITIONS, which maps each competition to the numeric id ActivityHelper sends as "newsCat".
 */
package com.galvimex.andlfp.helpers;

public class CompetitionHelper {

	public enum WORKER_TYPE {
		/**
		 * Every constant passes false, so saveInMemoryRequest() currently returns false for all of
		 * them.
		 */
		GET_NEWS(false),
		GET_HOME_NEWS(false),
		SAVE_CALENDAR(false),

		GET_TWEETS(false),
		GET_TWEETS_FOR_HASHTAG(false),
		VERIFY_TWITTER_CREDS(false),
		RETWEET_TWEET(false),
		SEND_TWEET(false),
		DESTROY_TWEET(false),
		SEARCH_USERS(false),
		STAR_TWEET(false),
		UNSTAR_TWEET(false),
		;

		private boolean saveInMemoryRequest;

		WORKER_TYPE(boolean saveInMemoryRequest) {
			this.saveInMemoryRequest = saveInMemoryRequest;
		}

		public boolean saveInMemoryRequest() {
			return saveInMemoryRequest;
		}
	}

	/**
	 * Ids are not sequential (2, 3, 7, 8, 16, 17, 19), so use getCompId(), never ordinal(), where
	 * the numeric id is needed.
	 */
	public enum COMPETITIONS {
		D1(2),
		D2(3),
		CL(7),
		TC(8),
		C1(16),
		C3(17),
		CF(19);

		private int compId;
		COMPETITIONS(int compId) {
			this.compId = compId;
		}

		public int getCompId() {
			return compId;
		}
	}
}
