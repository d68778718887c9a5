/*
 * Starts the alert team list from the intent IntentActionHelper builds. It checks that the list
 * holds one AlertTeam per entry of the get_list_team_alert feed's flux array, and that the first
 * item's team_name matches the first feed entry.
 */
package com.galvimex.andlfp.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.helpers.IntentActionHelper;
import com.galvimex.andlfp.news.menu.Feeds;
import com.galvimex.lfplib.bo.AlertTeam;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The request layer end to end: the screen's GET_ALERT_LIST_TEAMS goes through DataService to
 * GetListTeamAlert and the stand-in, and the parsed teams come back to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertsListTeamActivityTest {

    @Test
    public void showsTheTeamsOfTheAlertRequest() throws Exception {
        AppHost.startServers();
        AlertsListTeamActivity screen = AppHost.start(AlertsListTeamActivity.class,
                IntentActionHelper.getAlertsTeamsActionIntent(RuntimeEnvironment.getApplication()));

        JSONArray flux = Feeds.get("/lfpexports/get_list_team_alert").getJSONArray("flux");
        ListView list = screen.findViewById(R.id.list);
        // A non-empty feed is required, because two empty lists would pass the count check and
        // getJSONObject(0) would throw.
        assertTrue(flux.length() > 0);
        assertEquals(flux.length(), list.getAdapter().getCount());
        // Adapter items are AlertTeam objects, so the check compares their team_name field rather
        // than a rendered cell.
        assertEquals(flux.getJSONObject(0).getString("team_name"), ((AlertTeam) list.getAdapter().getItem(0)).team_name);
    }
}
