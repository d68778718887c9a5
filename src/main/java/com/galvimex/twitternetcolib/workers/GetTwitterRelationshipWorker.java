/*
 * Looks up how the user relates to a batch of screen names. getUrl joins the names from
 * "screenNames" with commas, URL-encodes the joined string and places it in the lookup query.
 * parseJson turns each object of the JSON array answer, in order, into a TwitterRelationship and
 * stores the list under "result".
 */
package com.galvimex.twitternetcolib.workers;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvimex.twitternetcolib.bo.TwitterRelationship;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Looks up how the user relates to each of the given screen names. Returns one
 * TwitterRelationship per name under "result".
 */
public class GetTwitterRelationshipWorker extends BaseTwitterWorker {

    private static final String LOOKUP_URL = "https://api.twitter.com/1.1/friendships/lookup.json?screen_name=%s";

    public GetTwitterRelationshipWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle params) {
        ArrayList<String> screenNames = params.getStringArrayList("screenNames");
        // The names are joined before encoding, so each comma is encoded too: the list [a, b]
        // becomes "a%2Cb".
        String names = TextUtils.join(",", screenNames);
        try {
            // UTF-8 is always supported on Java, so the empty catch is not reached in practice.
            names = URLEncoder.encode(names, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return String.format(LOOKUP_URL, names);
    }

    @Override
    public Bundle parseJson(String json, Bundle params) {
        Bundle bundle = new Bundle();

        try {
            // If the answer is not a JSON array, or an element is not an object, the bundle is
            // returned without "result". The put comes after the loop, so no partial list is
            // stored.
            JSONArray objects = new JSONArray(json);
            ArrayList<TwitterRelationship> relationships = new ArrayList<TwitterRelationship>();
            for (int i = 0; i < objects.length(); i++) {
                relationships.add(new TwitterRelationship(objects.getJSONObject(i)));
            }
            bundle.putParcelableArrayList("result", relationships);
        } catch (JSONException e) {
        }

        return bundle;
    }
}
