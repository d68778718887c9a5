package com.galvimex.lfplib.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the calendar sync adapter of the app's account to the system's sync manager.
 */
public class CalendarSyncService extends Service {
    private static CalendarSyncAdapter sSyncAdapter;

    @Override
    public void onCreate() {
        synchronized (CalendarSyncService.class) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new CalendarSyncAdapter(getApplicationContext());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
