/*
 * Application subclass that registers a periodic content sync for the AccountUtils account and
 * starts OneSignal notifications during onCreate. It also hands out Google Analytics trackers,
 * cached per id in a map. MultiDex is installed in attachBaseContext, which runs before onCreate.
 */
package com.galvimex.andlfp;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.galvimex.andlfp.abstracts.GoogleAnalyticsInterface;
import com.galvimex.lfplib.BaseLfpApplication;
import com.galvimex.lfplib.utils.AccountUtils;
import com.onesignal.OneSignal;

import java.util.HashMap;

/**
 * This is the application class, containing anything you might need
 * to run the app successfully.
 */

public class NetcoApplication extends BaseLfpApplication implements GoogleAnalyticsInterface {
    /**
     * Cache of trackers keyed by analytics id, filled lazily by getTracker.
     */
    private HashMap<String, Tracker> mTrackers = new HashMap<String, Tracker>();
    public static final long SECONDS_PER_MINUTE = 60L;
    // Two days in minutes (60 * 24 * 2 = 2880)
    public static final long SYNC_INTERVAL_IN_MINUTES = 60L * 24 * 2;
    /**
     * The interval is in seconds, as addPeriodicSync expects: 2880 minutes × 60 = 172800 seconds.
     */
    public static final long SYNC_INTERVAL = SYNC_INTERVAL_IN_MINUTES * SECONDS_PER_MINUTE;

    @Override
    public void onCreate() {
        super.onCreate();
        // The sync runs for the account AccountUtils returns, under the authority from the
        // content_authority string resource, with no extras.
        ContentResolver.addPeriodicSync(AccountUtils.getAccount(this),
                getResources().getString(R.string.content_authority), Bundle.EMPTY, SYNC_INTERVAL);

        // While the app is in focus, incoming messages are shown as notifications, and the device
        // is unsubscribed when notifications are disabled.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    @Override
    public Tracker getTracker(String analyticsId) {
        // The first call for an id creates and stores a tracker, and later calls return that same
        // instance.
        if (!mTrackers.containsKey(analyticsId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = analytics.newTracker(analyticsId);
            mTrackers.put(analyticsId, t);
        }
        return mTrackers.get(analyticsId);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here so classes from secondary dex files can load before onCreate.
        MultiDex.install(this);
    }
}
