/*
 * Fetches the signed-in user's home timeline and returns it as a list of TwitterUpdate objects
 * under "result". getUrl picks one of three query forms from the Bundle: older than max_id, newer
 * than since_id, or by page number.
 */
package com.galvimex.twitternetcolib.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.twitternetcolib.bo.TwitterUpdate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class GetMyTweets extends BaseTwitterWorker {

    private static final String GET_TWITTER_TIMELINE = "https://api.twitter.com/1.1/statuses/home_timeline.json?include_entities=true&include_my_retweet=1&page=%s&count=%s";
    private static final String GET_TWITTER_TIMELINE_SINCE_ID = "https://api.twitter.com/1.1/statuses/home_timeline.json?include_entities=true&include_my_retweet=1&since_id=%s&count=%s";
    private static final String GET_TWITTER_TIMELINE_MAX_ID = "https://api.twitter.com/1.1/statuses/home_timeline.json?include_entities=true&include_my_retweet=1&max_id=%s&count=%s";

    public GetMyTweets(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle params) {
        int limit = params.getInt("limit");
        int page = params.getInt("page");

        // One is subtracted so the query stops just below the given id: max_id 500 requests ids up
        // to 499. A missing key gives -2 and a key of 1 gives 0, and both fall through to the next
        // branch.
        long maxId = params.getLong("max_id", -1) - 1;
        long sinceId = params.getLong("since_id", -1);

        String url;

        // max_id wins when both ids are set. With neither, the page form is used, and a missing
        // "page" or "limit" reads as 0.
        if (maxId > 0) {
            url = String.format(GET_TWITTER_TIMELINE_MAX_ID, maxId, limit);
        } else if (sinceId > 0) {
            url = String.format(GET_TWITTER_TIMELINE_SINCE_ID, sinceId, limit);
        } else {
            url = String.format(GET_TWITTER_TIMELINE, page, limit);
        }

        return url;
    }

    @Override
    public Bundle parseJson(String json, Bundle params) {
        Bundle bundle = new Bundle();

        try {
            JSONArray objects = new JSONArray(json);

            // An empty array leaves "result" unset rather than storing an empty list.
            if (objects.length() != 0) {
                ArrayList<TwitterUpdate> statusArray = new ArrayList<TwitterUpdate>();
                for (int i = 0; i < objects.length(); i++) {
                    // A status that fails to parse is skipped, so the list can be shorter than the
                    // array.
                    try {
                        statusArray.add(new TwitterUpdate(objects.getJSONObject(i)));
                    } catch (Exception e) {

                    }
                }
                bundle.putParcelableArrayList("result", statusArray);
            }
        } catch (JSONException e) {
        }


        return bundle;
    }
}
