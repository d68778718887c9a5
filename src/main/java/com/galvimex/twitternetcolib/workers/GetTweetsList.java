package com.galvimex.twitternetcolib.workers;

import android.content.Context;
import android.os.Bundle;

/**
 * Fetches the tweets of a list, named by its slug and its owner; the answer is read as GetTweets
 * reads a timeline.
 */
public class GetTweetsList extends GetTweets {

    private static final String GET_LIST_TIMELINE = "https://api.twitter.com/1.1/lists/statuses.json?include_entities=true&include_rts=true&slug=%s&owner_screen_name=%s&count=%s";
    private static final String GET_LIST_TIMELINE_SINCE_ID = "https://api.twitter.com/1.1/lists/statuses.json?include_entities=true&include_rts=true&slug=%s&owner_screen_name=%s&since_id=%s&count=%s";
    private static final String GET_LIST_TIMELINE_MAX_ID = "https://api.twitter.com/1.1/lists/statuses.json?include_entities=true&include_rts=true&slug=%s&owner_screen_name=%s&max_id=%s&count=%s";

    public GetTweetsList(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle params) {
        String slug = params.getString("LIST_SLUG");
        String owner = params.getString("LIST_OWNER_SCREEN_NAME");
        int limit = params.getInt("limit");
        // As in GetTweets, the last shown tweet is left out by subtracting 1.
        long maxId = params.getLong("max_id", -1) - 1;
        long sinceId = params.getLong("since_id", -1);

        String url;
        if (maxId > 0) {
            url = String.format(GET_LIST_TIMELINE_MAX_ID, slug, owner, maxId, limit);
        } else if (sinceId > 0) {
            url = String.format(GET_LIST_TIMELINE_SINCE_ID, slug, owner, sinceId, limit);
        } else {
            url = String.format(GET_LIST_TIMELINE, slug, owner, limit);
        }
        return url;
    }
}
