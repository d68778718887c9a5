/*
 * Checks that the account's sync rebuilds subscribed calendars. With calendar permissions granted
 * and PhoneCalendarProvider installed, a calendar row pointing at a failing feed is inserted
 * first. SubscribeCalendarWorker then subscribes team_100 from its ics feed, which creates the
 * account and its events. After those events are deleted, the test checks that the manifest
 * declares the authenticator and sync adapter services with metadata, binds both services, and
 * calls CalendarSyncAdapter.onPerformSync directly. Afterward the bad feed counts one IO
 * exception, team_100 still has a single calendar row, and the events return along with as many
 * 15-minute reminders.
 */
package com.galvimex.lfplib.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.CalendarContract;

import androidx.test.core.app.ApplicationProvider;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.data.RequestManagerHelper;
import com.galvimex.lfplib.utils.AccountUtils;
import com.galvimex.lfplib.worker.PhoneCalendarProvider;
import com.galvimex.lfplib.worker.SubscribeCalendarWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The periodic sync of the app's account (registered by NetcoApplication) rebuilds its calendars. */
@RunWith(RobolectricTestRunner.class)
public class CalendarSyncAdapterTest {

    @Test
    public void syncRebuildsEachSubscribedCalendarFromItsFeedAndCountsAFeedThatFails() {
        // The returned base URL is the one the feed paths below are appended to.
        String base = AppHost.startServers();
        Application app = ApplicationProvider.getApplicationContext();
        // The calendar permissions are granted before any calendar provider call.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        PhoneCalendarProvider phone = PhoneCalendarProvider.install();
        // A calendar whose feed now answers 404 is synced before the good one.
        ContentValues gone = new ContentValues();
        gone.put(CalendarContract.Calendars.ACCOUNT_TYPE, AccountUtils.getAccountType());
        gone.put(CalendarContract.Calendars.ACCOUNT_NAME, AccountUtils.getAccountName(app));
        // Name and feed URL are set the way a subscribed calendar's are, so the sync also takes
        // this row up.
        gone.put(CalendarContract.Calendars.NAME, "team_999999");
        gone.put(CalendarContract.Calendars.CAL_SYNC1, base + "/ical/team/999999.ics");
        phone.insert(CalendarContract.Calendars.CONTENT_URI, gone);

        Bundle result = new SubscribeCalendarWorker(app).start(RequestManagerHelper.getSubscribeCalendarBundle(
                base + "/ical/team/100.ics", "Olympique de Valmont", "team_100"));
        assertTrue(result.getBoolean(SubscribeCalendarWorker.CALENDAR_SUBSCRIBE));
        assertTrue(AccountUtils.isAccountExist(app));
        // The event count right after subscribing is kept as the number the sync must restore.
        int events = phone.count("events", null);
        assertTrue(events > 0);
        // The fixtures of the phone's copy are gone (e.g. moved): the sync fetches them again.
        phone.delete(CalendarContract.Events.CONTENT_URI, null, null);
        assertEquals(0, phone.count("events", null));

        // Android finds the account's authenticator and sync adapter through the manifest.
        for (String action : new String[]{"android.accounts.AccountAuthenticator", "android.content.SyncAdapter"}) {
            ResolveInfo service = app.getPackageManager().resolveService(
                    new Intent(action).setPackage(app.getPackageName()), PackageManager.GET_META_DATA);
            // The metadata key is the action itself, and the action is passed as the message so a
            // failure names the missing service.
            assertNotNull(action, service.serviceInfo.metaData.get(action));
        }
        // Both services must return a binder from onBind.
        assertNotNull(Robolectric.buildService(CalendarSyncService.class).create().get().onBind(null));
        assertNotNull(Robolectric.buildService(AccountAuthenticatorService.class).create().get().onBind(null));
        // A client for the calendar authority is passed to the sync and closed once it returns.
        ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(CalendarContract.AUTHORITY);
        SyncResult syncResult = new SyncResult();
        new CalendarSyncAdapter(app).onPerformSync(AccountUtils.getAccount(app), Bundle.EMPTY,
                CalendarContract.AUTHORITY, client, syncResult);
        client.close();

        // Only the 999999 feed fails, so exactly one IO exception is counted, and the sync still
        // rebuilds team_100.
        assertEquals(1, syncResult.stats.numIoExceptions);
        // Filtering on both name and feed URL must find exactly one row, so the sync does not
        // duplicate the calendar.
        assertEquals(1, phone.count("calendars", "name = ? AND cal_sync1 = ?", "team_100", base + "/ical/team/100.ics"));
        assertEquals(events, phone.count("events", null));
        assertEquals(events, phone.count("reminders", "minutes = 15"));
    }
}
