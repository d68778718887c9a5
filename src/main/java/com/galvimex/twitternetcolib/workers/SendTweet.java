/*
 * Builds the form for a status update, with "text" as the status and "id" as the status being
 * replied to.
 */
package com.galvimex.twitternetcolib.workers;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Posts a status, optionally as a reply; the answer, the posted tweet, is read as
 * BaseStatusTwitterWorker reads it.
 */
public class SendTweet extends BaseStatusTwitterWorker {

    private static final String SEND_TWEET_URL = "https://api.twitter.com/1.1/statuses/update.json?include_entities=true";

    public SendTweet(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle parameters) {
        long userId = parameters.getLong("id");
        return String.format(SEND_TWEET_URL, userId);
    }

    @Override
    protected List<NameValuePair> getKeyValuePair(Bundle parameters) {

        List<NameValuePair> pairs = new ArrayList<NameValuePair>();

        pairs.add(new BasicNameValuePair("status", parameters.getString("text")));

        // A missing "id" reads as 0, not -1, so 0 is then sent as in_reply_to_status_id. Only an
        // explicit -1 leaves the reply field out.
        long statusId = parameters.getLong("id");
        if (statusId != -1)
            pairs.add(new BasicNameValuePair("in_reply_to_status_id", String.valueOf(statusId)));

        return pairs;
    }
}
