/*
 * Checks the signed-in account's credentials with a GET and, on a parseable answer, stores the
 * account locally before returning it under "result". parseJson saves the screen name, display
 * name and profile image URL through TwitterUtils, and the whole user through TwitterCacheHelper.
 * These writes happen inside parsing, not in start.
 */
package com.galvimex.twitternetcolib.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.twitternetcolib.TwitterUtils;
import com.galvimex.twitternetcolib.bo.TwitterUser;
import com.galvimex.twitternetcolib.db.TwitterCacheHelper;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class VerifyCredentials extends BaseTwitterWorker {

    public VerifyCredentials(Context context) {
        super(context);
    }

    private static final String URL = "https://api.twitter.com/1.1/account/verify_credentials.json";

    @Override
    public Bundle parseJson(String json, Bundle params) {
        Bundle bundle = new Bundle();

        // A JSONException while reading the user skips every save and yields an empty Bundle.
        try {
            JSONObject object = new JSONObject(json);

            TwitterUser user = new TwitterUser(object);
            // Saving screen name, name and profile pic
            TwitterUtils.saveScreenName(mContext, user.screen_name);
            TwitterUtils.saveName(mContext, user.name);
            TwitterUtils.saveProfileImage(mContext, user.profile_image_url);
            // The verified account joins the saved ones (TwitterMultiAccountFragment), with the
            // token pair in use.
            TwitterCacheHelper.saveTwitterUser(mContext, user);

            bundle.putParcelable("result", user);
        } catch (JSONException e) {

        }

        return bundle;
    }

    @Override
    public String getUrl(Bundle params) {
        return URL;
    }
}
