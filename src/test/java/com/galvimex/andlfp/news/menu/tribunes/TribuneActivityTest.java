/*
 * Checks the D2 tribunes ranking, opened from the l2 drawer entry with newsCat 3: each team and
 * its points must appear in feed order, followed by a legend row.
 */
package com.galvimex.andlfp.news.menu.tribunes;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.news.menu.Feeds;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tribunes ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr")
public class TribuneActivityTest {

    @Before
    public void setUp() {
        AppHost.startServers();
    }

    @Test
    public void tribunesListTheStandInRanking() throws Exception {
        TribuneActivity screen = AppHost.start(TribuneActivity.class,
                Feeds.drawer(TribuneActivity.class, 3, R.id.ribmenu_l2_tribunes));
        JSONObject feed = Feeds.get("/lfpexports/get_ranking/D2/tribune/fr");
        JSONArray flux = feed.getJSONArray("flux");
        ListView list = Feeds.loaded(screen.findViewById(R.id.list_tribunes));
        // The legend is appended as one extra row after the teams, so 20 ranked teams give 21
        // rows.
        assertEquals(flux.length() + 1, list.getAdapter().getCount());
        for (int i = 0; i < flux.length(); i++) {
            JSONObject row = flux.getJSONObject(i);
            assertEquals(row.getString("rank_team_name"), Feeds.cell(list, i, R.id.item_tribues_team_name));
            // Points are compared as the feed's string, so the cell must show rank_pts exactly as
            // given.
            assertEquals(row.getString("rank_pts"), Feeds.cell(list, i, R.id.item_tribues_nb_pts));
        }
        // The legend row sits at position flux.length(), straight after the last team.
        assertEquals(feed.getString("legend"), Feeds.cell(list, flux.length(), R.id.legend_txt));
    }
}
