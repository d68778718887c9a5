/*
 * Searches user accounts for a query. getUrl URL-encodes "query" and fills the search URL with it
 * and with the "page" and "limit" ints. parseJson echoes the query back and turns the JSON array
 * answer into TwitterUser objects under "result".
 */
package com.galvimex.twitternetcolib.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.twitternetcolib.bo.TwitterUser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Searches accounts for the compose screen's autocomplete. The query goes back under "query" so
 * that the caller can drop answers to an older query.
 */
public class SearchUsers extends BaseTwitterWorker {

    private static final String SEARCH_USERS_URL = "https://api.twitter.com/1.1/users/search.json?q=%s&page=%s&count=%s";

    public SearchUsers(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle params) {
        String query = params.getString("query");
        try {
            // Encoding keeps spaces and symbols from breaking the query string; for example, "john
            // doe" becomes "john+doe".
            query = URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        // A missing "page" or "limit" is read as 0.
        return String.format(SEARCH_USERS_URL, query, params.getInt("page"), params.getInt("limit"));
    }

    @Override
    public Bundle parseJson(String json, Bundle params) {
        Bundle bundle = new Bundle();
        // The query is stored before parsing, so it comes back even when the answer cannot be
        // parsed.
        bundle.putString("query", params.getString("query"));

        try {
            // On a JSONException the bundle holds only "query", with no "result".
            JSONArray objects = new JSONArray(json);
            ArrayList<TwitterUser> users = new ArrayList<TwitterUser>();
            for (int i = 0; i < objects.length(); i++) {
                users.add(new TwitterUser(objects.getJSONObject(i)));
            }
            bundle.putParcelableArrayList("result", users);
        } catch (JSONException e) {
        }

        return bundle;
    }
}
