package com.galvimex.twitternetcolib.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.twitternetcolib.bo.TwitterUpdate;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a status, optionally as a reply. "result" is true only when the response parses and has
 * no "errors".
 */
public class SendTweet extends BasePostTwitterWorker {

    private static final String SEND_TWEET_URL = "https://api.twitter.com/1.1/statuses/update.json?include_entities=true";
    private static final String ERRORS = "errors";

    public SendTweet(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle parameters) {
        long userId = parameters.getLong("id");
        return String.format(SEND_TWEET_URL, userId);
    }

    @Override
    public Bundle parseJson(String json, Bundle params) {

        Bundle bundle = new Bundle();

        try {
            // A body that is not a JSON object is reported as failure.
            JSONObject object = new JSONObject(json);
            if (object.has(ERRORS)) {
                bundle.putBoolean("result", false);
            } else {
                TwitterUpdate status = new TwitterUpdate(object);
                bundle.putParcelable("status", status);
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

        // The tweet text is taken from "text".
        pairs.add(new BasicNameValuePair("status", parameters.getString("text")));

        // Only -1 means "not a reply". A missing "id" reads as 0, so in_reply_to_status_id=0 is
        // sent.
        long statusId = parameters.getLong("id");
        if (statusId != -1)
            pairs.add(new BasicNameValuePair("in_reply_to_status_id", String.valueOf(statusId)));

        return pairs;
    }
}
