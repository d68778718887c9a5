/*
 * Sends a signed POST for a subclass that supplies the URL, the form fields and the JSON parsing.
 * start signs the request with the app's consumer pair and the stored user token, posts the fields
 * from getKeyValuePair, and hands the response text to parseJson. The raw response is kept under
 * "json" in the result. When no user is signed in, no request is made and the base worker's start
 * decides the result.
 */
package com.galvimex.twitternetcolib.workers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.foxykeep.datadroid.interfaces.BaseWorker;
import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.TwitterUtils;

import java.util.List;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import org.apache.http.NameValuePair;

@SuppressWarnings("deprecation")
public abstract class BasePostTwitterWorker extends BaseWorker {

    public BasePostTwitterWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle start(Bundle parameters) {

        if (TwitterUtils.isAuthenticated(mContext)) {

            String url = getUrl(parameters);

            OAuthConsumer consumer = new CommonsHttpOAuthConsumer(mContext.getString(R.string.consumer_key), mContext.getString(R.string.consumer_secret));
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            // Token and secret come from default shared preferences, and a missing entry reads as
            // an empty string.
            consumer.setTokenWithSecret(preferences.getString("oauth_token", ""), preferences.getString("oauth_token_secret", ""));

            String response = TwitterUtils.getObjectFromHttpResponse(
                    TwitterUtils.postUrlContentAndSign(consumer, url, getKeyValuePair(parameters)), mContext);

            Bundle resultBundle = parseJson(response, parameters);

            if (resultBundle != null) {
                resultBundle.putString("json", response);
                return resultBundle;
            } else {
                return null;
            }
        } else {
            return super.start(parameters);
        }
    }

    protected abstract List<NameValuePair> getKeyValuePair(Bundle params);
}
