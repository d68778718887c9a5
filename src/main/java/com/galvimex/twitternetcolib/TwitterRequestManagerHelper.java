package com.galvimex.twitternetcolib;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Static builders for request Bundles. Whoever reads them must use the same keys and the same
 * value types.
 */
public class TwitterRequestManagerHelper {

    /**
     * Tags for making easier the parsing of the bundle returned in the receiver.
     */
    public static final String ID = "id";
    public static final String CODE = "code";
    public static final String MESSAGE = "message";

    /**
     * For sending/receiving and processing the data right.
     */
    public static final String RECEIVER_RESULT = "result";
    public static final String TWITTER_USER_NAME = "twitterName";
    public static final String STATUS = "status";
    public static final String MAX_ID = "max_id";
    public static final String SINCE_ID = "since_id";
    public static final String LIST_ID = "ListId";
    public static final String TEXT = "text";


    /**
     * pagination
     */
    public static final String PAGE = "page";
    public static final String LIMIT = "limit";

    /**
     * screen names
     */
    public static final String SCREEN_NAMES = "screenNames";
    public static final String SCREEN_NAME = "screenName";

    /**
     * List owner and slug
     */
    public static final String LIST_SLUG = "LIST_SLUG";
    public static final String LIST_OWNER_SCREEN_NAME = "LIST_OWNER_SCREEN_NAME";

    public static final String QUERY = "query";

    /**
     * Prepares the bundle for starting the <code>SEARCH_TWEETS_FOR_HASHTAG</code> service.
     *
     * @param hashTag : the hash-tag for searching for.
     * @return : the bundle ready to be sent to the <code>TwitterRequestManager</code>.
     */
    public static Bundle getTweetsForHashtag(String hashTag) {

        Bundle bundle = new Bundle();
        bundle.putString(QUERY, hashTag);

        return bundle;
    }

    /**
     * Prepares the bundle for starting the <code>SEND_TWEET</code> service.
     *
     * @param text text to post
     * @return : the bundle ready to be sent to the <code>TwitterRequestManager</code>.
     */
    public static Bundle sendTweetBundle(String text, long inReplyToId) {
        Bundle bundle = new Bundle();
        bundle.putString(TEXT, text);
        // ID is stored here as a long.
        bundle.putLong(ID, inReplyToId);

        return bundle;
    }

    /**
     * Prepares the bundle for starting the <code>STAR_TWEET</code> service.
     *
     * @param idTweet : the tweet to be starred.
     * @return : the bundle ready to be sent to the <code>TwitterRequestManager</code>.
     */
    public static Bundle starBundle(long idTweet) {

        Bundle bundle = new Bundle();
        // Unlike the other builders, ID is stored here as a String, so the reader must use
        // getString for this request.
        bundle.putString(ID, String.valueOf(idTweet));

        return bundle;
    }

    /**
     * Prepares the bundle for the <code>RETWEET</code> service.
     *
     * @param twitterId : id of the tweet to be rewteeted.
     * @return : the bundle ready to be sent to the <code>TwitterRequestManager</code>.
     */
    public static Bundle retweetBundle(long twitterId) {

        Bundle bundle = new Bundle();
        // Stored as a long, and read back with getLong.
        bundle.putLong(ID, twitterId);

        return bundle;
    }

    /**
     * Prepares the bundle for the <code>GET_TWEETS</code> service.
     *
     * @param twitterName : name of the twitter user for get tweets.
     * @return : the bundle ready to be sent to the <code>TwitterRequestManager</code>.
     */
    public static Bundle getTweetsBundle(String twitterName, int page, int limit) {

        Bundle bundle = new Bundle();
        bundle.putString(TWITTER_USER_NAME, twitterName);
        bundle.putInt(PAGE, page);
        bundle.putInt(LIMIT, limit);

        return bundle;
    }


    /**
     * Prepares the bundle for the <code>GET_SEARCH_TWEETS</code> service.
     *
     * @param query  query to search
     * @param maxId  max_id
     * @param limits limit
     * @return : the bundle ready to be sent to the <code>RequestManager</code>.
     */
    public static Bundle searchTweetsBundle(String query, long maxId, int limits) {
        Bundle bundle = new Bundle();
        bundle.putString(QUERY, query);
        // Pages backwards from maxId. The "since" variant below stores SINCE_ID instead and never
        // both.
        bundle.putLong(MAX_ID, maxId);
        bundle.putInt(LIMIT, limits);

        return bundle;
    }

    /**
     * Prepares the bundle for the <code>GET_SEARCH_TWEETS</code> service.
     *
     * @param query   query to search
     * @param sinceId since_id
     * @param limits  limit
     * @return : the bundle ready to be sent to the <code>RequestManager</code>.
     */
    public static Bundle searchTweetsBundleSince(String query, long sinceId, int limits) {
        Bundle bundle = new Bundle();
        bundle.putString(QUERY, query);
        bundle.putLong(SINCE_ID, sinceId);
        bundle.putInt(LIMIT, limits);

        return bundle;
    }

    /**
     * lastId goes under MAX_ID, and the page argument is stored under LIMIT, not PAGE.
     */
    public static Bundle getTweetsListBundle(String listSlug, String listOwner, long lastId, int page) {
        Bundle bundle = new Bundle();
        bundle.putString(LIST_SLUG, listSlug);
        bundle.putString(LIST_OWNER_SCREEN_NAME, listOwner);
        bundle.putLong(MAX_ID, lastId);
        bundle.putInt(LIMIT, page);

        return bundle;
    }

    /**
     * No MAX_ID is set here, so the reader gets its default for that key.
     */
    public static Bundle getTweetsListBundle(String listSlug, String listOwner, int page) {
        Bundle bundle = new Bundle();
        bundle.putString(LIST_SLUG, listSlug);
        bundle.putString(LIST_OWNER_SCREEN_NAME, listOwner);
        bundle.putInt(LIMIT, page);

        return bundle;
    }

    public static Bundle getMyTweetsBundle(int page, int limit) {

        Bundle bundle = new Bundle();
        bundle.putInt(PAGE, page);
        bundle.putInt(LIMIT, limit);

        return bundle;
    }

    public static Bundle getTwitterRelationshipBundle(ArrayList<String> screenNames) {

        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SCREEN_NAMES, screenNames);

        return bundle;
    }

    /**
     * Wraps the single name in a one-element list, so both overloads use SCREEN_NAMES.
     */
    public static Bundle getTwitterRelationshipBundle(String screenName) {

        Bundle bundle = new Bundle();
        ArrayList<String> lScreenNames = new ArrayList<String>();
        lScreenNames.add(screenName);
        bundle.putStringArrayList(SCREEN_NAMES, lScreenNames);

        return bundle;
    }

    /**
     * Following by name uses SCREEN_NAME (a String), and following by id uses ID (a long). Only
     * one is set per bundle.
     */
    public static Bundle followUserBundle(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString(SCREEN_NAME, screenName);
        return bundle;
    }

    public static Bundle followUserBundle(long id) {
        Bundle bundle = new Bundle();
        bundle.putLong(ID, id);
        return bundle;
    }

    public static Bundle getSearchUsersBundle(String query, int page, int limit) {
        Bundle bundle = new Bundle();
        bundle.putString(QUERY, query);
        bundle.putInt(PAGE, page);
        bundle.putInt(LIMIT, limit);

        return bundle;
    }

    public static Bundle sendTweetBundle(String text) {
        // -1L stands for "not a reply" in the two-argument builder.
        return TwitterRequestManagerHelper.sendTweetBundle(text, -1L);
    }
}
