/*
 * Fetches one user's timeline by screen name and returns it as TwitterUpdate objects under
 * "result", or returns the first API error under "message" and "code". getUrl uses the same
 * max_id, since_id, page order as the home timeline worker, adding the "twitterName" value to each
 * form.
 */
package com.galvimex.twitternetcolib.workers;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.helpers.DataUtil;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTweets extends BaseTwitterWorker {

    private static final String GET_TWITTER_TIMELINE = "https://api.twitter.com/1.1/statuses/user_timeline.json?include_entities=true&include_rts=true&screen_name=%s&page=%s&count=%s";
    private static final String GET_TWITTER_TIMELINE_SINCE_ID = "https://api.twitter.com/1.1/statuses/user_timeline.json?include_entities=true&include_rts=true&screen_name=%s&since_id=%s&count=%s";
    private static final String GET_TWITTER_TIMELINE_MAX_ID = "https://api.twitter.com/1.1/statuses/user_timeline.json?include_entities=true&include_rts=true&screen_name=%s&max_id=%s&count=%s";
    private static final String ERRORS = "errors";


    public GetTweets(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle params) {
        String twitterName = params.getString("twitterName");
        int limit = params.getInt("limit");
        int page = params.getInt("page");
        // Subtracting one asks for tweets just older than the given id, so 900 becomes 899. A
        // missing max_id gives -2, which falls through to since_id and then to page.
        long maxId = params.getLong("max_id", -1) - 1;
        long sinceId = params.getLong("since_id", -1);

        String url;
        if (maxId > 0) {
            url = String.format(GET_TWITTER_TIMELINE_MAX_ID, twitterName, maxId, limit);
        } else if (sinceId > 0) {
            url = String.format(GET_TWITTER_TIMELINE_SINCE_ID, twitterName, sinceId, limit);
        } else {
            url = String.format(GET_TWITTER_TIMELINE, twitterName, page, limit);
        }
        return url;
    }

    @Override
    public Bundle parseJson(String json, Bundle params) {
        Bundle bundle = new Bundle();

        try {
            ArrayList<TwitterUpdate> statuses = new ArrayList<TwitterUpdate>();

            // A top-level array means success. When the text is not an array, the catch below
            // reads it again as an object.
            final JSONArray objects = new JSONArray(json);

            if (objects.length() != 0) {

                for (int i = 0; i < objects.length(); i++) {
                    // A JSONException here, for example from an element that is not an object,
                    // jumps to the catch, so no partial list is stored.
                    statuses.add(new TwitterUpdate(objects.getJSONObject(i)));
                }

                bundle.putParcelableArrayList("result", statuses);
            }

        } catch (JSONException e) {
            try {
                final JSONObject object = new JSONObject(json);
                // Only the first entry of "errors" is copied, and DataUtil's helpers read its
                // "message" and "code".
                if (object.has(ERRORS)) {

                    final JSONArray errors = object.getJSONArray(ERRORS);
                    if (errors != null && errors.length() > 0) {
                        final JSONObject error = errors.getJSONObject(0);

                        bundle.putString("message", DataUtil.manageString(error, "message"));
                        bundle.putInt("code", DataUtil.manageInt(error, "code"));
                    }
                }
            } catch (JSONException e1) {

            }
        }

        return bundle;
    }
}
