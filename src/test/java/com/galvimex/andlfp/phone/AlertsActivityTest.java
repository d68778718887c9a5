/*
 * Walks the whole team-alert flow in one ordered test. AlertsActivity starts with no followed
 * team, selectionTeam opens the team list, and picking a team opens AlertTeamActivity. Its
 * switches write OneSignal tags, and resuming AlertsActivity refreshes the followed list. Each
 * check depends on the switches flipped before it, so the steps cannot be reordered.
 */
package com.galvimex.andlfp.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.SwitchCompat;
import androidx.test.core.app.ApplicationProvider;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.helpers.ActivityHelper;
import com.galvimex.lfplib.bo.AlertTeam;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Followed teams, choosing a team from the stand-in's list, the alert switches. */
@RunWith(RobolectricTestRunner.class)
public class AlertsActivityTest {

    private static String teamName(ListView list, int pos) {
        // Passing a null convertView to getView builds the row even when the list has not laid it
        // out.
        return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(R.id.teamName)).getText().toString();
    }

    @Test
    public void aChosenTeamWithASwitchOnIsFollowedUntilTheSwitchIsOff() {
        AppHost.startServers();
        // The controller is kept so the test can pause and resume this same screen later; the
        // intent is the one built for the rib_alerts menu entry.
        ActivityController<AlertsActivity> alertsCtl = Robolectric.buildActivity(AlertsActivity.class,
                ActivityHelper.MenuItemClick(ApplicationProvider.getApplicationContext(), R.id.rib_alerts)).setup();
        AlertsActivity alerts = alertsCtl.get();
        ViewSwitcher switcher = (ViewSwitcher) alerts.findViewById(R.id.viewSwitcher1);
        // Child 0 of the switcher is the empty state carrying the alert_no_team text, and child 1
        // holds the list of followed teams.
        assertEquals(0, switcher.getDisplayedChild());
        assertEquals(alerts.getString(R.string.alert_no_team),
                ((TextView) alerts.findViewById(R.id.loader_text)).getText().toString());

        alerts.findViewById(R.id.selectionTeam).performClick();
        // The intent the button started is reused to start the list screen, so whatever extras it
        // carries reach that screen.
        AlertsListTeamActivity choose = AppHost.start(AlertsListTeamActivity.class, AppHost.nextStartedActivity());
        ListView teams = (ListView) choose.findViewById(R.id.list);
        assertEquals(14, teams.getAdapter().getCount());
        assertEquals("Olympique de Valmont", teamName(teams, 0));

        shadowOf(teams).performItemClick(0);
        Intent toTeam = AppHost.nextStartedActivity();
        // The chosen team is read from the parcelable extra so that the expected tag names can be
        // built from its ids.
        AlertTeam team = toTeam.getParcelableExtra(AlertTeamActivity.EXTRA_TEAM);
        AlertTeamActivity switches = AppHost.start(AlertTeamActivity.class, toTeam);
        SwitchCompat goal = (SwitchCompat) switches.findViewById(R.id.alert_goal);
        assertFalse(goal.isChecked());
        goal.performClick();
        // Tags follow lfp_team_<team_id>_<comp_id>_<alert>; team 100 in competition 402 gives
        // lfp_team_100_402_goal.
        String tag = "lfp_team_" + team.team_id + "_" + team.comp_id + "_goal";
        assertEquals("lfp_team_100_402_goal", tag);
        assertEquals("true", OneSignal.getTags().get(tag));

        // After the pause and resume, the screen must list the team, since one switch turned on
        // makes it followed.
        alertsCtl.pause().resume();
        ListView followed = (ListView) alerts.findViewById(R.id.list1);
        assertEquals(1, switcher.getDisplayedChild());
        assertEquals(1, followed.getAdapter().getCount());
        assertEquals("Olympique de Valmont", teamName(followed, 0));

        shadowOf(followed).performItemClick(0);
        switches = AppHost.start(AlertTeamActivity.class, AppHost.nextStartedActivity());
        goal = (SwitchCompat) switches.findViewById(R.id.alert_goal);
        assertTrue(goal.isChecked());
        ((SwitchCompat) switches.findViewById(R.id.alert_period)).performClick();
        // A single period switch sets two tags, start_match and end-match, spelled as these
        // assertions check them.
        assertEquals("true", OneSignal.getTags().get("lfp_team_100_402_start_match"));
        assertEquals("true", OneSignal.getTags().get("lfp_team_100_402_end-match"));
        // Turning both switches off sets their tags to "false"; the tags are not removed.
        goal.performClick();
        ((SwitchCompat) switches.findViewById(R.id.alert_period)).performClick();
        assertEquals("false", OneSignal.getTags().get(tag));
        assertEquals("false", OneSignal.getTags().get("lfp_team_100_402_end-match"));

        alertsCtl.pause().resume();
        // With every switch off, the team is no longer followed and the switcher returns to its
        // empty state.
        assertEquals(0, followed.getAdapter().getCount());
        assertEquals(0, switcher.getDisplayedChild());
    }
}
