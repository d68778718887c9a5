package com.galvimex.twitternetcolib.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.twitternetcolib.bo.TwitterUpdate;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retweets a tweet. "result" is true only when the response parses and has no "errors"; the
 * tweet it returns goes under "status".
 */
public class RetweetWorker extends BasePostTwitterWorker {

    private static final String RETWEET_URL = "https://api.twitter.com/1.1/statuses/retweet/%s.json";
    private static final String ERRORS = "errors";

    public RetweetWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle parameters) {
        // The id is read as a long, as TwitterRequestManagerHelper.retweetBundle stores it.
        return String.format(RETWEET_URL, parameters.getLong("id"));
    }

    @Override
    public Bundle parseJson(String json, Bundle params) {
        Bundle bundle = new Bundle();

        try {
            JSONObject object = new JSONObject(json);
            if (object.has(ERRORS)) {
                bundle.putBoolean("result", false);
            } else {
                bundle.putParcelable("status", new TwitterUpdate(object));
                bundle.putBoolean("result", true);
            }
        } catch (JSONException e) {
            bundle.putBoolean("result", false);
        }

        return bundle;
    }

    @Override
    protected List<NameValuePair> getKeyValuePair(Bundle parameters) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();

        return pairs;
    }
}
