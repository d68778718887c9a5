/*
 * Stores and reads the OAuth token and secret in the app's default shared preferences; the getters
 * fall back to an empty default when nothing is stored.
 */
package com.galvimex.twitternetcolib.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class TwitterPrefsHelper {

    public static String getOauthToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("oauth_token", "");
    }

    public static String getOauthTokenSecret(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("oauth_token_secret", "");
    }

    public static void setOauthToken(Context context, String oauth_token, String oauth_token_secret) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("oauth_token_secret", oauth_token_secret);
        editor.putString("oauth_token", oauth_token);
        // commit writes at once and blocks; both keys go in one edit, so the token and the secret
        // are saved together.
        editor.commit();
    }

}
