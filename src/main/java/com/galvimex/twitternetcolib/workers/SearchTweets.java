/*
 * Runs a tweet search for the "query" value and returns the matching statuses as TwitterUpdate
 * objects under "result", or returns the first API error under "message" and "code". The search
 * answer is an object whose "statuses" array holds the tweets, so parsing starts from an object
 * rather than an array.
 */
package com.galvimex.twitternetcolib.workers;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.helpers.DataUtil;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTweets extends BaseTwitterWorker {

    private static final String SEARCH_USERS_URL = "https://api.twitter.com/1.1/search/tweets.json?q=%s&include_entities=true&include_rts=true&page=%s&count=%s&result_type=recent";
    private static final String SEARCH_USERS_URL_SINCE_ID = "https://api.twitter.com/1.1/search/tweets.json?q=%s&include_entities=true&include_rts=true&since_id=%s&count=%s&result_type=recent";
    private static final String SEARCH_USERS_URL_MAX_ID = "https://api.twitter.com/1.1/search/tweets.json?q=%s&include_entities=true&include_rts=true&max_id=%s&count=%s&result_type=recent";
    private static final String RESULTS = "statuses";
    private static final String ERRORS = "errors";

    public SearchTweets(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle params) {
        String query = params.getString("query");

        try {
            // Encoding turns spaces and symbols such as # into URL-safe form, so "#android news"
            // becomes "%23android+news". If the encoding exception is thrown, the raw query is
            // used.
            query = URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }

        int limit = params.getInt("limit");
        // max_id 700 becomes 699. since_id defaults to 0 here, so with no ids the since_id form is
        // sent with since_id=0. There is no page form, and "page" is not read.
        long maxId = params.getLong("max_id", -1) - 1;
        long sinceId = params.getLong("since_id", 0);

        String url;
        if (maxId > 0) {
            url = String.format(SEARCH_USERS_URL_MAX_ID, query, maxId, limit);
        } else {
            url = String.format(SEARCH_USERS_URL_SINCE_ID, query, sinceId, limit);
        }

        return url;
    }

    @Override
    public Bundle parseJson(String json, Bundle params) {
        Bundle bundle = new Bundle();

        final ArrayList<TwitterUpdate> tweets = new ArrayList<TwitterUpdate>();

        try {
            JSONObject object = new JSONObject(json);

            // "statuses" is checked before "errors", so a body holding both is read as results.
            boolean hasResult = object.has(RESULTS);

            if (hasResult) {
                object = new JSONObject(json);

                final JSONArray objects = object.getJSONArray(RESULTS);

                // An empty "statuses" array leaves "result" unset.
                if (objects != null && objects.length() != 0) {

                    for (int i = 0; i < objects.length(); i++) {
                        // A JSONException on any element ends parsing before "result" is stored,
                        // and the method returns the Bundle, which is still empty at that point.
                        tweets.add(new TwitterUpdate(objects.getJSONObject(i)));
                    }

                    bundle.putParcelableArrayList("result", tweets);
                }
            } else if (object.has(ERRORS)) {
                final JSONArray errors = object.getJSONArray(ERRORS);
                if (errors != null && errors.length() > 0) {
                    final JSONObject error = errors.getJSONObject(0);

                    bundle.putString("message", DataUtil.manageString(error, "message"));
                    bundle.putInt("code", DataUtil.manageInt(error, "code"));
                }
            }

        } catch (JSONException ignored) {
        }
        return bundle;
    }
}
