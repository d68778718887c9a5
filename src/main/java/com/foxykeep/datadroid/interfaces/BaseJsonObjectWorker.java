package com.foxykeep.datadroid.interfaces;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Worker whose answer is one JSON object. A body that is not an object gives null.
 */
public abstract class BaseJsonObjectWorker extends BaseWorker {

    public BaseJsonObjectWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(String json, Bundle params) {
        try {
            return parseJson(new JSONObject(json), params);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public abstract Bundle parseJson(JSONObject json, Bundle params);
}
