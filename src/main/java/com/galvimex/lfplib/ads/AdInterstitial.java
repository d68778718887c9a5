/*
 * Loads a Google Mobile Ads interstitial for the given ad unit and shows it as soon as it finishes
 * loading. Each show() call builds a new InterstitialAd, records the unit id for log messages,
 * starts the load and then attaches the one shared listener. The listener's callbacks read mAdId
 * and mInterstitial when they fire, so they act on whatever the latest show() call stored.
 */
package com.galvimex.lfplib.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdInterstitial {

    private static boolean LOG_ENABLED;
    private static final String TAG = "AdInterstitial";

    // Never set to true here, so a loaded interstitial is always shown.
    private boolean mDoNotDisplay = false;
    private String mAdId;
    private InterstitialAd mInterstitial;

    /**
     * Nothing is displayed here directly; display happens later in onAdLoaded, and only if the
     * load succeeds.
     */
    public void show(Context context, String adId) {
        mAdId = adId;
        // Replaces any earlier interstitial, so a second call before the first ad loads leaves the
        // listener pointing at the newer ad.
        mInterstitial = new InterstitialAd(context);
        mInterstitial.setAdUnitId(adId);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitial.loadAd(adRequest);
        mInterstitial.setAdListener(adListener);
    }

    /**
     * Every interstitial created by this object shares this single listener instance.
     */
    private AdListener adListener = new AdListener() {

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            if (LOG_ENABLED) {
                Log.d(TAG, "AdClosed " + mAdId);
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            if (LOG_ENABLED) {
                Log.d(TAG, "FailedToLoad " + getErrorReason(errorCode) + " " + mAdId);
            }
            super.onAdFailedToLoad(errorCode);
        }

        @Override
        public void onAdLeftApplication() {
            if (LOG_ENABLED) {
                Log.d(TAG, "AdLeftApplication " + mAdId);
            }
            super.onAdLeftApplication();
        }

        @Override
        public void onAdOpened() {
            if (LOG_ENABLED) {
                Log.d(TAG, "AdOpened " + mAdId);
            }
            super.onAdOpened();
        }

        @Override
        public void onAdLoaded() {
            if (LOG_ENABLED) {
                Log.d(TAG, "AdLoaded " + mAdId);
            }
            super.onAdLoaded();
            // Showing from the load callback means the ad appears without any further call from
            // the caller.
            if (!mDoNotDisplay) {
                mInterstitial.show();
            }
        }

        // Turns an AdRequest error code into readable text for the log. Any code not listed yields
        // an empty string.
        private String getErrorReason(int errorCode) {
            String errorReason = "";
            switch (errorCode) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    errorReason = "Internal error";
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    errorReason = "Invalid request";
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    errorReason = "Network Error";
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    errorReason = "No fill";
                    break;
            }
            return errorReason;
        }

    };

}
