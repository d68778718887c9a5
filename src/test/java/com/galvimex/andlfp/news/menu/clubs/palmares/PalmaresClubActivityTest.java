/*
 * Tests the French honours screen in two modes. Opened from the drawer for a competition, it lists
 * one winning team per season. Given a teamId, it lists the competitions that team won. Expected
 * rows are read through Feeds.get from the matching feed path, and assertHonours compares each
 * row's name and season with the JSON entry at the same index. The "since" label is a string
 * resource followed by one season, and each mode picks that season differently. A competition with
 * no honours must show a toast and an empty list.
 */
package com.galvimex.andlfp.news.menu.clubs.palmares;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.news.menu.Feeds;
import com.galvimex.andlfp.news.menu.clubs.ClubsActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The honours of a competition or of a team. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr")
public class PalmaresClubActivityTest {

    @Before
    public void setUp() {
        AppHost.startServers();
    }

    /**
     * name is the JSON key for the row title: palmares_team_name in competition mode,
     * palmares_comp_name in team mode; the season cell is always compared with palmares_season.
     */
    private static void assertHonours(PalmaresClubActivity screen, JSONArray flux, String name) throws Exception {
        ListView list = Feeds.loaded(screen.findViewById(R.id.club_palmares_listview));
        assertEquals(flux.length(), list.getAdapter().getCount());
        for (int i = 0; i < flux.length(); i++) {
            assertEquals(flux.getJSONObject(i).getString(name), Feeds.cell(list, i, R.id.item_club_palmares_name));
            assertEquals(flux.getJSONObject(i).getString("palmares_season"),
                    Feeds.cell(list, i, R.id.item_club_palmares_date));
        }
    }

    private static String since(PalmaresClubActivity screen) {
        return ((TextView) screen.findViewById(R.id.lb_palamres_since)).getText().toString();
    }

    @Test
    public void competitionHonoursListTheWinnersAndARowOpensTheClub() throws Exception {
        PalmaresClubActivity screen = AppHost.start(PalmaresClubActivity.class,
                Feeds.drawer(PalmaresClubActivity.class, 2, R.id.ribmenu_l1_palmares));
        JSONArray flux = Feeds.get("/lfpexports/get_palmares_by_comp/D1").getJSONArray("flux");
        assertHonours(screen, flux, "palmares_team_name");
        // In competition mode the label takes the season of the last entry in flux; with three
        // entries that is the entry at index 2.
        String first = flux.getJSONObject(flux.length() - 1).getString("palmares_season");
        assertEquals(screen.getString(R.string.lb_champion_since) + " " + first, since(screen));

        // Clicking row 0 must open ClubsActivity for that row's team, carrying its name, its
        // fk_team_id as teamId, and the newsCat of 2 passed on from the drawer intent.
        Feeds.click((ListView) screen.findViewById(R.id.club_palmares_listview), 0);
        Intent intent = AppHost.nextStartedActivity();
        assertEquals(ClubsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(flux.getJSONObject(0).getString("palmares_team_name"), intent.getStringExtra("teamName"));
        assertEquals(flux.getJSONObject(0).getLong("fk_team_id"), intent.getLongExtra("teamId", -1));
        assertEquals(2, intent.getIntExtra("newsCat", -1));
    }

    @Test
    public void teamHonoursListTheCompetitionsWon() throws Exception {
        // Copying the drawer intent and adding teamId switches the screen to team mode, so its
        // rows come from get_palmares_by_tid/100 instead of the competition feed.
        Intent intent = new Intent(Feeds.drawer(PalmaresClubActivity.class, 2, R.id.ribmenu_l1_palmares));
        intent.putExtra("teamId", 100L);
        PalmaresClubActivity screen = AppHost.start(PalmaresClubActivity.class, intent);
        JSONArray flux = Feeds.get("/lfpexports/get_palmares_by_tid/100").getJSONArray("flux");
        assertHonours(screen, flux, "palmares_comp_name");
        String oldest = flux.getJSONObject(0).getString("palmares_season");
        // In team mode the label uses the smallest season by string comparison, wherever it sits
        // in the array; for example, "2019-2020", "2001-2002" and "2010-2011" give "2001-2002".
        for (int i = 1; i < flux.length(); i++) {
            String season = flux.getJSONObject(i).getString("palmares_season");
            oldest = season.compareTo(oldest) < 0 ? season : oldest;
        }
        assertEquals(screen.getString(R.string.lb_title_since) + " " + oldest, since(screen));
    }

    @Test
    public void aCompetitionWithoutHonoursSaysSo() {
        // newsCat 16 with the c1 ribbon entry selects a competition with no honours, and the fr
        // qualifier makes the toast read "Non disponible".
        PalmaresClubActivity screen = AppHost.start(PalmaresClubActivity.class,
                Feeds.drawer(PalmaresClubActivity.class, 16, R.id.ribmenu_c1_palmares));
        assertEquals("Non disponible", Feeds.toast());
        assertEquals(0, ((ListView) screen.findViewById(R.id.club_palmares_listview)).getAdapter().getCount());
    }
}
