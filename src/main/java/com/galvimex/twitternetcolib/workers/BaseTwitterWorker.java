/*
 * Runs a signed GET for a subclass that supplies getUrl and parseJson, and returns the parsed
 * Bundle with the raw response added under "json". Unlike the POST worker, it still makes the
 * request when no user is signed in, signing with the consumer pair alone.
 */
package com.galvimex.twitternetcolib.workers;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseWorker;
import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.TwitterUtils;
import com.galvimex.twitternetcolib.helper.TwitterPrefsHelper;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

@SuppressWarnings("deprecation")
public abstract class BaseTwitterWorker extends BaseWorker {

    public BaseTwitterWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle start(Bundle parameters) {
        String url = getUrl(parameters);

        OAuthConsumer consumer = new CommonsHttpOAuthConsumer(mContext.getString(R.string.consumer_key),
                mContext.getString(R.string.consumer_secret));
        if (TwitterUtils.isAuthenticated(mContext)) {
            consumer.setTokenWithSecret(TwitterPrefsHelper.getOauthToken(mContext),
                    TwitterPrefsHelper.getOauthTokenSecret(mContext));
        }

        // Any exception while fetching or parsing turns into a null result, and so does a null
        // Bundle from parseJson.
        try {
            String response = TwitterUtils.getObjectFromHttpResponse(
                    TwitterUtils.getUrlContentAndSign(consumer, url), mContext);

            Bundle resultBundle = parseJson(response, parameters);

            if (resultBundle != null) {
                resultBundle.putString("json", response);
                return resultBundle;
            }
        } catch (final Exception e) {
            return null;
        }
        return null;
    }
}
