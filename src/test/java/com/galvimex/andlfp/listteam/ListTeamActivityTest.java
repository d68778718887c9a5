/*
 * Checks, with the fr resource qualifier, that the team list opens the right screen for each
 * purpose. tapTeam builds the start intent as the drawer does through Feeds.drawer and adds the
 * whatFor text. It waits for the list to load and compares every row with the team_name values of
 * the get_list_team/D2 feed. It then clicks one row and checks the started intent's target, team
 * id, name and news category. The two tests differ only in whatFor, drawer item, row and expected
 * screen.
 */
package com.galvimex.andlfp.listteam;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.news.menu.Feeds;
import com.galvimex.andlfp.news.menu.clubs.ClubsActivity;
import com.galvimex.andlfp.news.menu.transferts.TransfertsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The team list, entry to the club pages or to the transfers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr")
public class ListTeamActivityTest {

    @Before
    public void setUp() {
        AppHost.startServers();
    }

    /** Opens the list as the drawer does, checks it against the stand-in and taps the row pos. */
    private static Intent tapTeam(int whatFor, int ribbonId, int pos, Class<?> target) throws Exception {
        Intent start = Feeds.drawer(ListTeamActivity.class, 3, ribbonId);
        // whatFor is passed as the resolved string, not the resource id, so its text follows the
        // fr qualifier on the test class.
        start.putExtra("whatFor", RuntimeEnvironment.getApplication().getString(whatFor));
        ListTeamActivity screen = AppHost.start(ListTeamActivity.class, start);
        // The expected rows come from the same feed the screen loads, so the test holds for
        // whatever teams that feed lists.
        JSONArray flux = Feeds.get("/lfpexports/get_list_team/D2/").getJSONArray("flux");
        ListView list = Feeds.loaded(screen.findViewById(R.id.team_listview));
        // The adapter count must equal the feed length: the list has no header or extra rows.
        assertEquals(flux.length(), list.getAdapter().getCount());
        for (int i = 0; i < flux.length(); i++) {
            assertEquals(flux.getJSONObject(i).getString("team_name"), Feeds.cell(list, i, R.id.item_team_name));
        }

        Feeds.click(list, pos);
        Intent intent = AppHost.nextStartedActivity();
        // The same index picks the expected team from the feed, so row order must follow feed
        // order.
        JSONObject team = flux.getJSONObject(pos);
        assertEquals(target.getName(), intent.getComponent().getClassName());
        assertEquals(team.getLong("team_id_fff"), intent.getLongExtra("teamId", -1));
        assertEquals(team.getString("team_name"), intent.getStringExtra("teamName"));
        // The 3 given to Feeds.drawer is handed on from the list to the team screen as newsCat.
        assertEquals(3, intent.getIntExtra("newsCat", -1));
        return intent;
    }

    @Test
    public void clubsListOpensTheClubPage() throws Exception {
        tapTeam(R.string.clubs, R.id.ribmenu_l2_clubs, 1, ClubsActivity.class);
    }

    @Test
    public void transfersListOpensTheTransfersOfTheClub() throws Exception {
        tapTeam(R.string.transferts, R.id.ribmenu_l2_transferts, 2, TransfertsActivity.class);
    }
}
