package com.galvimex.twitternetcolib.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.twitternetcolib.bo.TwitterUpdate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A signed POST that answers with one tweet (post, retweet, destroy, star, unstar). "result" is true
 * only when the response parses and has no "errors"; the tweet it returns goes under "status".
 */
public abstract class BaseStatusTwitterWorker extends BasePostTwitterWorker {

    private static final String ERRORS = "errors";

    public BaseStatusTwitterWorker(Context context) {
        super(context);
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
}
