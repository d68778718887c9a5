/*
 * Follows a user through a signed POST and returns the followed account, parsed as a TwitterUser,
 * under "result".
 */
package com.galvimex.twitternetcolib.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.twitternetcolib.bo.TwitterUser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowUserWorker extends BasePostTwitterWorker {

    private static final String FOLLOW_URL = "https://api.twitter.com/1.1/friendships/create.json";

    public FollowUserWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(String json, Bundle params) {
        Bundle bundle = new Bundle();

        // Unparseable JSON leaves an empty Bundle, which start still returns with the raw text
        // under "json".
        try {
            JSONObject object = new JSONObject(json);

            TwitterUser results = new TwitterUser(object);

            bundle.putParcelable("result", results);
        } catch (JSONException e) {

        }

        return bundle;
    }

    @Override
    protected List<NameValuePair> getKeyValuePair(Bundle parameters) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();

        // A "screenName" entry wins over "id". With neither key, getLong gives 0, so "user_id" is
        // sent as "0".
        if (parameters.containsKey("screenName")) {
            pairs.add(new BasicNameValuePair("screen_name", parameters.getString("screenName")));
        } else
            pairs.add(new BasicNameValuePair("user_id", String.valueOf(parameters.getLong("id"))));
        // This field is sent on every request, alongside the user field.
        pairs.add(new BasicNameValuePair("follow", "true"));

        return pairs;
    }

    @Override
    public String getUrl(Bundle parameters) {
        return FOLLOW_URL;
    }
}
