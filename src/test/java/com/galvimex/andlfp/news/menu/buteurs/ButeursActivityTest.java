/*
 * Tests ButeursActivity in the two modes set by the "choice" extra: 1 lists scorers and 2 lists
 * assisters. assertPlayers reads the matching ranking feed and checks one row per entry plus a
 * final legend row. It compares name, team and count cell by cell. Scorers also show team points
 * and open ClubsActivity on a tap, while assisters leave the points column and its label empty.
 */
package com.galvimex.andlfp.news.menu.buteurs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.news.menu.Feeds;
import com.galvimex.andlfp.news.menu.clubs.ClubsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Top scorers (choice 1) and top assisters (choice 2). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr")
public class ButeursActivityTest {

    @Before
    public void setUp() {
        AppHost.startServers();
    }

    /**
     * Every screen here is opened for news category 2, the value later expected back in the
     * started intent.
     */
    private static ButeursActivity open(int choice, int ribbonId) {
        Intent intent = Feeds.drawer(ButeursActivity.class, 2, ribbonId);
        intent.putExtra("choice", choice);
        return AppHost.start(ButeursActivity.class, intent);
    }

    /** Checks the rows against the stand-in's ranking, in its order, with its legend last. */
    private static JSONArray assertPlayers(ButeursActivity screen, String path, String prefix, String count)
            throws Exception {
        // prefix picks the field family, striker_ or passer_, for the player name, and count names
        // the number column's field; team_name has no prefix in either feed.
        JSONObject feed = Feeds.get(path);
        JSONArray flux = feed.getJSONArray("flux");
        ListView list = Feeds.loaded(screen.findViewById(R.id.list_buteurs));
        // The extra row is the legend, placed after the last player.
        assertEquals(flux.length() + 1, list.getAdapter().getCount());
        for (int i = 0; i < flux.length(); i++) {
            JSONObject row = flux.getJSONObject(i);
            assertEquals(row.getString(prefix + "player_name"), Feeds.cell(list, i, R.id.butteur_name));
            assertEquals(row.getString("team_name"), Feeds.cell(list, i, R.id.butteur_team_name));
            assertEquals(row.getString(count), Feeds.cell(list, i, R.id.butteur_nb_buts));
        }
        assertEquals(feed.getString("legend"), Feeds.cell(list, flux.length(), R.id.legend_txt));
        return flux;
    }

    private static String label(ButeursActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void scorersListTheStandInRankingAndARowOpensThePlayer() throws Exception {
        ButeursActivity screen = open(1, R.id.ribmenu_l1_buteurs);
        JSONArray flux = assertPlayers(screen, "/lfpexports/get_ranking_striker/D1/fr", "striker_", "striker_goals");
        assertEquals("Buts", label(screen, R.id.lb_bp_buts));
        // Points are checked on the first row only.
        assertEquals(flux.getJSONObject(0).getString("striker_team_pts"),
                Feeds.cell((ListView) screen.findViewById(R.id.list_buteurs), 0, R.id.butteur_nb_pts));

        // Row 1 rather than 0, so the extras must come from the tapped entry and not from the head
        // of the list.
        Feeds.click((ListView) screen.findViewById(R.id.list_buteurs), 1);
        Intent intent = AppHost.nextStartedActivity();
        assertEquals(ClubsActivity.class.getName(), intent.getComponent().getClassName());
        // Player id, team id and team name come from the tapped entry's JSON, and newsCat 2 is
        // passed through from the drawer intent.
        assertEquals(flux.getJSONObject(1).getLong("fk_player_id"), intent.getLongExtra("playerId", -1));
        assertEquals(flux.getJSONObject(1).getLong("fk_team_id"), intent.getLongExtra("teamId", -1));
        assertEquals(flux.getJSONObject(1).getString("team_name"), intent.getStringExtra("teamName"));
        assertEquals(2, intent.getIntExtra("newsCat", -1));

        // the legend row opens nothing
        Feeds.click((ListView) screen.findViewById(R.id.list_buteurs), flux.length());
        // Null means the click started nothing after the previous nextStartedActivity call.
        assertNull(AppHost.nextStartedActivity());
    }

    @Test
    public void assistersListTheStandInRankingWithoutPoints() throws Exception {
        ButeursActivity screen = open(2, R.id.ribmenu_l1_passeurs);
        assertPlayers(screen, "/lfpexports/get_ranking_passer/D1/fr", "passer_", "passer_passes");
        assertEquals("Passes", label(screen, R.id.lb_bp_buts));
        // In assist mode the points label and the first row's points cell are empty strings.
        assertEquals("", label(screen, R.id.lb_bp_pts));
        assertEquals("", Feeds.cell((ListView) screen.findViewById(R.id.list_buteurs), 0, R.id.butteur_nb_pts));
    }
}
