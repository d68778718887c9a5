/*
 * Tests the calendars screen end to end: the list built from the servers' data, the row dialog
 * that subscribes or unsubscribes a club calendar in the phone's calendar provider, the email that
 * shares a feed link, the refusal of calendar permission, and saving an .ics file. Each test
 * starts the servers and installs a phone calendar provider whose tables are counted to see what
 * the worker wrote. Dialog buttons are clicked, and AppHost.settle then runs the started service
 * and the main looper, so assertions after clickInDialog see finished work. The feed address comes
 * from a system property, which one test redirects and tearDown restores.
 */
package com.galvimex.andlfp.calendriers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.helpers.ActivityHelper;
import com.galvimex.lfplib.worker.PhoneCalendarProvider;
import com.galvimex.lfplib.worker.SubscribeCalendarWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The drawer's Calendriers screen, the subscription worker and the .ics download. */
@RunWith(RobolectricTestRunner.class)
public class CalendriersActivityTest {
    private Application mApp;
    private String mBase;
    private PhoneCalendarProvider mPhone;

    @Before
    public void setUp() {
        mBase = AppHost.startServers();
        mApp = ApplicationProvider.getApplicationContext();
        // mPhone is the provider that the app's calendar writes land in; count reads its tables
        // with an optional where clause and arguments.
        mPhone = PhoneCalendarProvider.install();
    }

    @After
    public void tearDown() {
        // A system property outlives the test, so without this a test that redirects it would
        // break the tests that run after it.
        System.setProperty("andlfp.stub.url", mBase);
    }

    private CalendriersActivity startGranted() {
        // Granted before the start so the screen loads its list at once instead of asking; the
        // refusal test starts without them.
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.GET_ACCOUNTS);
        return AppHost.start(CalendriersActivity.class, drawerIntent());
    }

    /** The intent of the drawer's Calendriers row. */
    private Intent drawerIntent() {
        return ActivityHelper.MenuItemClick(mApp, R.id.rib_calendars);
    }

    private static ListView list(CalendriersActivity act) {
        return (ListView) act.findViewById(R.id.team_listview);
    }

    private static View row(CalendriersActivity act, int pos) {
        ListView lv = list(act);
        // Builds a fresh view on each call (no convertView), so it shows the adapter's current
        // state, for example the icon after a subscription.
        return lv.getAdapter().getView(pos, null, lv);
    }

    private static int position(CalendriersActivity act, String name) {
        for (int i = 0; i < list(act).getAdapter().getCount(); i++) {
            if (name.equals(((TextView) row(act, i).findViewById(R.id.item_calendrier_name)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** Clicks the row, then the given button of the dialog it opens. */
    private static String clickInDialog(CalendriersActivity act, int pos, int buttonId) {
        // Clicking the row is what opens the dialog, so the latest dialog below is the one this
        // click showed.
        shadowOf(list(act)).performItemClick(pos);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Button bt = (Button) dialog.findViewById(buttonId);
        // The label is read before the click because the same button reads subscribe or
        // unsubscribe depending on the current state, and the caller checks which one it was.
        String label = bt.getText().toString();
        bt.performClick();
        // The click only starts the worker; without settling, neither the toast nor the calendar
        // rows would exist yet.
        AppHost.settle();
        return label;
    }

    @Test
    public void listShowsTheStandInsCompetitionAndTeamCalendars() {
        CalendriersActivity act = startGranted();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list(act).getAdapter().getCount(); i++) {
            names.add(((TextView) row(act, i).findViewById(R.id.item_calendrier_name)).getText().toString());
        }
        // Competition rows (LigueRender) first, then the 14 clubs (CalendriersRender).
        assertEquals("Ligue 1", names.get(0));
        assertTrue(names.toString(), names.contains("Ligue 2"));
        assertTrue(names.toString(), names.contains("Olympique de Valmont"));
        // The clubs fill the last 14 rows, so this places Valmont first among them: with 2
        // competition rows there are 16 rows and Valmont sits at index 2.
        assertEquals("Olympique de Valmont", names.get(names.size() - 14));
    }

    @Test
    public void subscribingAddsTheFutureMatchesAndSubscribingAgainRemovesThem() {
        CalendriersActivity act = startGranted();
        int pos = position(act, "Olympique de Valmont");
        ImageView icon = (ImageView) row(act, pos).findViewById(R.id.item_calendrier_download_img);
        // No filter before subscribing; a filter set afterwards is what marks a subscribed row.
        assertNull(icon.getColorFilter());

        assertEquals(act.getString(R.string.subscribe), clickInDialog(act, pos, R.id.bt_subscribe));
        assertEquals(act.getString(R.string.calendar_subscription_succes), AppHost.latestToast());
        // One calendar, named after the team id and shown under the club's name.
        assertEquals(1, mPhone.count("calendars", "name = ? AND calendar_displayName = ?", "team_100", "Olympique de Valmont"));
        // Three of the club's matches are still to come (days +5, +7 and +14 of the stand-in's data).
        assertEquals(3, mPhone.count("events", "dtstart > CAST(? AS INTEGER)", String.valueOf(System.currentTimeMillis())));
        // The total equals the number of future events, so no past match was written.
        assertEquals(3, mPhone.count("events", null));
        // Each written event carries one 15-minute reminder.
        assertEquals(3, mPhone.count("reminders", "minutes = 15"));
        // The row is rebuilt so that the icon is read after the change.
        icon = (ImageView) row(act, pos).findViewById(R.id.item_calendrier_download_img);
        assertNotNull(icon.getColorFilter());

        // The same button now offers to unsubscribe, and using it clears both calendars and
        // events.
        assertEquals(act.getString(R.string.unsubscribe), clickInDialog(act, pos, R.id.bt_subscribe));
        assertEquals(act.getString(R.string.calendar_unsubscription_succes), AppHost.latestToast());
        assertEquals(0, mPhone.count("calendars", null));
        assertEquals(0, mPhone.count("events", null));
    }

    @Test
    public void emailCarriesTheCalendarLink() {
        CalendriersActivity act = startGranted();
        clickInDialog(act, position(act, "Olympique de Valmont"), R.id.bt_send_calendar_email);
        Intent chooser = AppHost.nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Olympique de Valmont"));
        // The link is built from the server base in use, followed by the team's .ics path.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("ici : " + mBase + "/ical/team/100.ics"));
        // Sending the email subscribes to nothing.
        assertEquals(0, mPhone.count("calendars", null));
    }

    @Test
    public void refusingCalendarReadingClosesTheScreen() {
        CalendriersActivity act = AppHost.start(CalendriersActivity.class,
                drawerIntent());
        // Without permissions the list gets no adapter, and READ_CALENDAR is the first permission
        // asked for.
        assertNull(list(act).getAdapter());
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(act).getLastRequestedPermission().requestedPermissions[0]);
        // Answering that request with a denial is enough to finish the screen.
        act.onRequestPermissionsResult(104, new String[]{Manifest.permission.READ_CALENDAR},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(act.isFinishing());
    }

    @Test
    public void aFeedThatFailsToDownloadGivesTheErrorToast() {
        CalendriersActivity act = startGranted();
        int pos = position(act, "Olympique de Valmont");
        // The worker can no longer fetch the feed from here on; tearDown puts the address back.
        System.setProperty("andlfp.stub.url", "http://127.0.0.1:1");
        clickInDialog(act, pos, R.id.bt_subscribe);
        assertEquals(act.getString(R.string.calendar_subscription_error), AppHost.latestToast());
        // A failed download leaves no calendar behind.
        assertEquals(0, mPhone.count("calendars", null));
    }

    @Test
    public void savingTheIcsFileShowsTheResult() {
        // Saving needs mounted external storage, so it is set before the screen starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CalendriersActivity act = startGranted();
        Bundle params = new Bundle();
        params.putString(SubscribeCalendarWorker.URL, mBase + "/ical/team/100.ics");
        act.loadRequest(DataService.WORKER_TYPE.SAVE_CALENDAR, params);
        AppHost.settle();
        assertEquals(act.getString(R.string.calendar_save), AppHost.latestToast());
        // The file name is the host, the port and the path joined with underscores;
        // replaceAll(".*:", "") keeps what follows the last colon, so a base ending in :8080 gives
        // a name ending in :8080_ical_team_100.ics.
        File saved = new File(Environment.getExternalStorageDirectory(), "127.0.0.1:" + mBase.replaceAll(".*:", "") + "_ical_team_100.ics");
        assertTrue(saved.length() > 0);

        // A second save with another team id, for which the no-save toast is expected.
        params.putString(SubscribeCalendarWorker.URL, mBase + "/ical/team/999999.ics");
        act.loadRequest(DataService.WORKER_TYPE.SAVE_CALENDAR, params);
        AppHost.settle();
        assertEquals(act.getString(R.string.calendar_save_no), AppHost.latestToast());
    }
}
