/*
 * Syncs the app's account in two steps. It first copies each calendar row of this account into a
 * worker parameter Bundle, taking the URL from CAL_SYNC1, the name from the display name and the
 * model id from Calendars.NAME. It then runs one SubscribeCalendarWorker per Bundle, in turn, on
 * the sync thread. A provider failure stops the sync before any worker runs, and each subscription
 * that fails counts as one I/O error in syncResult.
 */
package com.galvimex.lfplib.account;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.CalendarContract.Calendars;

import com.galvimex.lfplib.worker.SubscribeCalendarWorker;

import java.util.ArrayList;
import java.util.List;

/**
 * The periodic sync of the app's account: each subscribed calendar is fetched again from its
 * iCal URL and rebuilt, so that changed fixtures reach the phone's calendar.
 */
public class CalendarSyncAdapter extends AbstractThreadedSyncAdapter {

    public CalendarSyncAdapter(Context context) {
        // With true, sync requests that only ask for initialization are handled by the base class,
        // which marks the account syncable.
        super(context, true);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                              SyncResult syncResult) {
        // All rows are copied out first, so the cursor is closed before any network work starts.
        List<Bundle> subscriptions = new ArrayList<Bundle>();
        try {
            Cursor c = provider.query(Calendars.CONTENT_URI,
                    new String[]{Calendars.CAL_SYNC1, Calendars.CALENDAR_DISPLAY_NAME, Calendars.NAME},
                    Calendars.ACCOUNT_TYPE + " = ? AND " + Calendars.ACCOUNT_NAME + " = ?",
                    new String[]{account.type, account.name}, null);
            if (c != null) {
                while (c.moveToNext()) {
                    Bundle params = new Bundle();
                    params.putString(SubscribeCalendarWorker.URL, c.getString(0));
                    params.putString(SubscribeCalendarWorker.NAME, c.getString(1));
                    params.putString(SubscribeCalendarWorker.MODEL_ID, c.getString(2));
                    params.putBoolean(SubscribeCalendarWorker.REMOVE_BEFORE_INSERTION, true);
                    subscriptions.add(params);
                }
                c.close();
            }
        } catch (RemoteException e) {
            // A failed query ends the sync with no calendar refreshed and marks it as a database
            // error.
            syncResult.databaseError = true;
            return;
        }
        for (Bundle params : subscriptions) {
            // A calendar with no stored URL has nothing to fetch from, so it is skipped without
            // counting as an error.
            if (params.getString(SubscribeCalendarWorker.URL) == null) {
                continue;
            }
            Bundle result = new SubscribeCalendarWorker(getContext()).start(params);
            // A null result and a result without a true subscribe flag both count as one I/O
            // error. For example, three calendars of which one fails give numIoExceptions 1.
            if (result == null || !result.getBoolean(SubscribeCalendarWorker.CALENDAR_SUBSCRIBE, false)) {
                syncResult.stats.numIoExceptions++;
            }
        }
    }
}
