/*
 * Tests the transfers screen for one club, opened with the drawer intent plus teamId and teamName.
 * For club 101 the list must match the transfer feed row for row, by player and by other team. For
 * club 999 the screen must show the "Non disponible" toast and an empty list.
 */
package com.galvimex.andlfp.news.menu.transferts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.news.menu.Feeds;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The transfers of a club, opened from the team list with teamId, teamName and newsCat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr")
public class TransfertsActivityTest {

    @Before
    public void setUp() {
        AppHost.startServers();
    }

    /**
     * teamName is a fixed "Club" because only the list content is checked; teamId selects the feed
     * read from get_transfer_by_tid/<id>/.
     */
    private static TransfertsActivity open(long teamId) {
        Intent intent = Feeds.drawer(TransfertsActivity.class, 2, R.id.ribmenu_l1_transferts);
        intent.putExtra("teamId", teamId);
        intent.putExtra("teamName", "Club");
        return AppHost.start(TransfertsActivity.class, intent);
    }

    @Test
    public void transfersListThePlayersInAndOut() throws Exception {
        TransfertsActivity screen = open(101);
        JSONArray flux = Feeds.get("/lfpexports/get_transfer_by_tid/101/").getJSONArray("flux");
        ListView list = Feeds.loaded(screen.findViewById(R.id.transferts_listview));
        // The row count must equal the feed length, so extra or missing rows fail even if every
        // compared cell matches.
        assertEquals(flux.length(), list.getAdapter().getCount());
        for (int i = 0; i < flux.length(); i++) {
            assertEquals(flux.getJSONObject(i).getString("transfer_player_name"),
                    Feeds.cell(list, i, R.id.item_transfert_joueurs_name));
            assertEquals(flux.getJSONObject(i).getString("transfer_team_name"),
                    Feeds.cell(list, i, R.id.item_transfert_joueurs_team));
        }
    }

    @Test
    public void aClubWithoutTransfersSaysSo() {
        TransfertsActivity screen = open(999);
        assertEquals("Non disponible", Feeds.toast());
        // Even with nothing to show, the list must have an adapter holding zero rows, or
        // getAdapter() would return null here.
        assertEquals(0, ((ListView) screen.findViewById(R.id.transferts_listview)).getAdapter().getCount());
    }
}
