package com.galvimex.twitternetcolib.workers;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Retweets a tweet. The answer is read by BaseStatusTwitterWorker.
 */
public class RetweetWorker extends BaseStatusTwitterWorker {

    private static final String RETWEET_URL = "https://api.twitter.com/1.1/statuses/retweet/%s.json";

    public RetweetWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle parameters) {
        // The id is read as a long, as TwitterRequestManagerHelper.retweetBundle stores it.
        return String.format(RETWEET_URL, parameters.getLong("id"));
    }

    @Override
    protected List<NameValuePair> getKeyValuePair(Bundle parameters) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();

        return pairs;
    }
}
