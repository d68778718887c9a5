/*
 * Sends a favorite request for one tweet. getUrl returns the same fixed endpoint whatever the
 * bundle holds, and getKeyValuePair supplies the tweet id as the only name-value pair, so the id
 * never appears in the URL. BaseStatusTwitterWorker reads the answer.
 */
package com.galvimex.twitternetcolib.workers;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Stars a tweet. The answer is read by BaseStatusTwitterWorker.
 */
public class FavoriteTweetWorker extends BaseStatusTwitterWorker {

    private static final String FAVORITE_URL = "https://api.twitter.com/1.1/favorites/create.json";

    public FavoriteTweetWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle parameters) {
        return FAVORITE_URL;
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
