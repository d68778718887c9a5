/*
 * Checks the attendance screen, opened as the drawer opens it, against the D1 attendance JSON the
 * server answers. Every round row shows its title, attendance, average and running total. The last
 * row, whose aff_sum is empty, is drawn as the season total, and the column headers are
 * relabelled. The fr qualifier makes the header texts French, as the label assertions expect.
 */
package com.galvimex.andlfp.news.menu.affluences;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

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

/** Attendance by round, with the season-total row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr")
public class AffluencesActivityTest {

    @Before
    public void setUp() {
        // Servers start before each test, since both Feeds.get and the screen read from them.
        AppHost.startServers();
    }

    @Test
    public void attendanceListsTheRoundsThenTheSeasonTotal() throws Exception {
        AffluencesActivity screen = AppHost.start(AffluencesActivity.class,
                Feeds.drawer(AffluencesActivity.class, 2, R.id.ribmenu_l1_affluences));
        // The same feed the screen loads, read directly to build the expected rows.
        JSONArray flux = Feeds.get("/lfpexports/get_affluence/D1/").getJSONArray("flux");
        ListView list = Feeds.loaded(screen.findViewById(R.id.list_affluences));
        // One list row per flux entry, the season total included.
        assertEquals(flux.length(), list.getAdapter().getCount());
        for (int i = 0; i < flux.length() - 1; i++) {
            JSONObject row = flux.getJSONObject(i);
            assertEquals(row.getString("aff_title"), Feeds.cell(list, i, R.id.item_affluences_name));
            assertEquals(row.getString("aff_number"), Feeds.cell(list, i, R.id.item_affluences_nb_affluences));
            // The average column is the integer division of attendance by matches played, e.g.
            // 45001 over 4 matches shows 11250.
            assertEquals(String.valueOf(row.getInt("aff_number") / row.getInt("aff_nb_match")),
                    Feeds.cell(list, i, R.id.item_affluences_nb_moyenne));
            assertEquals(row.getString("aff_sum"), Feeds.cell(list, i, R.id.item_affluences_nb_cummul));
        }

        // the row with no sum is the season total: its number goes to the last column, and the
        // column labels change with it
        JSONObject total = flux.getJSONObject(flux.length() - 1);
        // Confirms the last entry really is the total row before checking its different layout.
        assertEquals("", total.getString("aff_sum"));
        int last = flux.length() - 1;
        assertEquals(total.getString("aff_title"), Feeds.cell(list, last, R.id.item_affluences_name));
        assertEquals("", Feeds.cell(list, last, R.id.item_affluences_nb_affluences));
        assertEquals(total.getString("aff_number"), Feeds.cell(list, last, R.id.item_affluences_nb_cummul));
        // The three header labels are read from the activity, not from a row.
        assertEquals("Saison", ((TextView) screen.findViewById(R.id.lb_nom_journee)).getText().toString());
        assertEquals("", ((TextView) screen.findViewById(R.id.id_lb_moyenne)).getText().toString());
        assertEquals("Affluence", ((TextView) screen.findViewById(R.id.id_lb_cumul)).getText().toString());
    }
}
