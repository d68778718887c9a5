/*
 * Stops following a user through a signed POST and returns the account the API sends back, parsed
 * as a TwitterUser, under "result".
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

public class UnFollowUserWorker extends BasePostTwitterWorker {

    private static final String UNFOLLOW_URL = "https://api.twitter.com/1.1/friendships/destroy.json";

    public UnFollowUserWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(String json, Bundle params) {
        Bundle bundle = new Bundle();

        // If the text is not valid JSON, the Bundle stays empty, and start still returns it with
        // the raw text under "json".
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

        // "screenName" wins when present. Otherwise "id" is sent as user_id, reading 0 when
        // absent. Unlike following, no extra flag is posted.
        if (parameters.containsKey("screenName")) {
            pairs.add(new BasicNameValuePair("screen_name", parameters.getString("screenName")));
        } else
            pairs.add(new BasicNameValuePair("user_id", String.valueOf(parameters.getLong("id"))));

        return pairs;
    }

    @Override
    public String getUrl(Bundle parameters) {
        return UNFOLLOW_URL;
    }
}
