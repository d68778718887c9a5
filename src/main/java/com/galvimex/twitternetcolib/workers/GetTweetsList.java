package com.galvimex.twitternetcolib.workers;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.helpers.DataUtil;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the tweets of a list, named by its slug and its owner. For an error body, the first
 * error's message and code are returned instead of tweets.
 */
public class GetTweetsList extends BaseTwitterWorker {

    private static final String GET_LIST_TIMELINE = "https://api.twitter.com/1.1/lists/statuses.json?include_entities=true&include_rts=true&slug=%s&owner_screen_name=%s&count=%s";
    private static final String GET_LIST_TIMELINE_SINCE_ID = "https://api.twitter.com/1.1/lists/statuses.json?include_entities=true&include_rts=true&slug=%s&owner_screen_name=%s&since_id=%s&count=%s";
    private static final String GET_LIST_TIMELINE_MAX_ID = "https://api.twitter.com/1.1/lists/statuses.json?include_entities=true&include_rts=true&slug=%s&owner_screen_name=%s&max_id=%s&count=%s";
    private static final String ERRORS = "errors";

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

    @Override
    public Bundle parseJson(String json, Bundle params) {
        Bundle bundle = new Bundle();

        try {
            ArrayList<TwitterUpdate> statuses = new ArrayList<TwitterUpdate>();
            final JSONArray objects = new JSONArray(json);

            if (objects.length() != 0) {
                for (int i = 0; i < objects.length(); i++) {
                    statuses.add(new TwitterUpdate(objects.getJSONObject(i)));
                }
                bundle.putParcelableArrayList("result", statuses);
            }
        } catch (JSONException e) {
            try {
                final JSONObject object = new JSONObject(json);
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
