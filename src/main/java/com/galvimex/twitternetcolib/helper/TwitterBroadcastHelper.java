package com.galvimex.twitternetcolib.helper;

/**
 * TwitterBroadcastHelper is a helper class used as constants for the sendBroadcast methods.
 * 
 */
public class TwitterBroadcastHelper {
    
    /*
     * Broadcast messages
     */
    public static final String REFRESH_CLICKED_ACTION = "com.galvimex.andcanal.RefreshClicked";
    /**
     * Receivers of the tweet actions read the affected TwitterUpdate from the "status" extra.
     */
    public static final String TWEET_ADDED_ACTION = "com.galvimex.andcanal.TweetAdded";
    public static final String TWEET_REMOVED_ACTION = "com.galvimex.andcanal.TweetRemoved";
    public static final String TWITTER_CONNECTED = "com.galvimex.andcanal.TwitterUserConnected";
    public static final String TWITTER_DISCONNECTED = "com.galvimex.andcanal.TwitterUserDisconnected";
}
