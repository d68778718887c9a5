/*
 * Declares string constants used as Intent action names for broadcasts. An IntentFilter matches
 * actions by exact string, so a sender and a receiver meet only if both use the same constant.
 * Editing a value breaks any side still using the old text.
 */
package com.galvimex.andlfp.helpers;

public class BroadcastHelper {

	/**
	 * The values use the com.galvimex.andcanal prefix rather than this app's package; keep them
	 * as they are so existing receivers still match.
	 */
	public static final String TWEET_ADDED_ACTION =
			"com.galvimex.andcanal.TweetAdded";
	public static final String TWEET_REMOVED_ACTION =
			"com.galvimex.andcanal.TweetRemoved";
	public static final String CAMERA_CLICKED_ACTION =
			"com.galvimex.andcanal.CameraEventClicked";
	public static final String REFRESH_CLICKED_ACTION =
			"com.galvimex.andcanal.RefreshClicked";
	public static final String TIMELINE_EVENT_CLICKED_ACTION =
			"com.galvimex.andcanal.TimelineEventClicked";
	public static final String RELATED_EVENT_CLICKED_ACTION =
			"com.galvimex.andcanal.RelatedEventClicked";
	/**
	 * Action matching is case-sensitive, so this value's mixed-case final segment must be used
	 * exactly as written.
	 */
	public static final String COM_GALVIMEX_ANDCANAL_PUSH_RECEIVED =
			"com.galvimex.andcanal.push.RECEIVED";
	public static final String TWITTER_DISCONNECTED =
			"com.galvimex.andcanal.TwitterUserDisconnected";
	public static final String TWITTER_CONNECTED =
			"com.galvimex.andcanal.TwitterUserConnected";
	public static final String SERVICE_CONNECTION_CLOSED =
			"com.galvimex.andcanal.ServiceConnectionClosed";
	public static final String USER_NOTED_PLAYER =
			"com.galvimex.andcanal.UserNotedPlayer";
}
