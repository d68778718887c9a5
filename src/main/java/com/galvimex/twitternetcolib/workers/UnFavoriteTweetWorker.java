/*
 * Sends an unfavorite request for one tweet. getUrl returns a fixed endpoint, and getKeyValuePair
 * supplies the tweet id as the only name-value pair, so the id travels outside the URL.
 * BaseStatusTwitterWorker reads the answer.
 */
package com.galvimex.twitternetcolib.workers;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Unstars a tweet. The answer is read by BaseStatusTwitterWorker.
 */
public class UnFavoriteTweetWorker extends BaseStatusTwitterWorker {

    private static final String UNFAVORITE_URL = "https://api.twitter.com/1.1/favorites/destroy.json";

    public UnFavoriteTweetWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle parameters) {
        return UNFAVORITE_URL;
    }

    @Override
    protected List<NameValuePair> getKeyValuePair(Bundle parameters) {
        // If the bundle has no "id" string, the pair is added with a null value.
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // TwitterRequestManagerHelper.starBundle stores the id as a String.
        pairs.add(new BasicNameValuePair("id", parameters.getString("id")));
        return pairs;
    }
}
