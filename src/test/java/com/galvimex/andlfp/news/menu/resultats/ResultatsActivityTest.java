/*
 * Tests the French results screen, which shows one round of a calendar at a time and steps between
 * rounds with previous and next buttons. The calendar feed has three parts: index holds the round
 * keys in order, select_index names the round shown first, and flux maps each key to that round's
 * matches. The tests locate rounds through these keys and compare them with the list using
 * assertRound. Every button press goes through click, which settles AppHost so the new round has
 * loaded before anything is checked.
 */
package com.galvimex.andlfp.news.menu.resultats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.match.MatchHomeActivity;
import com.galvimex.andlfp.news.menu.Feeds;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Results by round, through DataService GET_CALENDAR. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr")
public class ResultatsActivityTest {

    @Before
    public void setUp() {
        AppHost.startServers();
    }

    /**
     * newsCat and the ribbon id together select the competition: 2 with the l1 entry reads the D1
     * calendar, and 16 with the c1 entry reads the C1 calendar.
     */
    private static ResultatsActivity open(int newsCat, int ribbonId) {
        return AppHost.start(ResultatsActivity.class, Feeds.drawer(ResultatsActivity.class, newsCat, ribbonId));
    }

    /** Checks that the list shows the round's matches of the stand-in's calendar, in its order. */
    private static void assertRound(ResultatsActivity screen, JSONArray round) throws Exception {
        // Row i must show match i of the round, with match_t1_name as the home team and
        // match_t2_name as the away team.
        ListView list = Feeds.loaded(screen.findViewById(R.id.list_resultats));
        assertEquals(round.length(), list.getAdapter().getCount());
        for (int i = 0; i < round.length(); i++) {
            assertEquals(round.getJSONObject(i).getString("match_t1_name"),
                    Feeds.cell(list, i, R.id.calendrier_item_nom_eq_domicile));
            assertEquals(round.getJSONObject(i).getString("match_t2_name"),
                    Feeds.cell(list, i, R.id.calendrier_item_nom_eq_invite));
        }
        // the title names the round, as its rows do
        assertEquals(Feeds.cell(list, 0, R.id.calendrier_item_journee),
                ((TextView) screen.findViewById(R.id.classement_gen_title)).getText().toString());
    }

    private static void click(ResultatsActivity screen, int id) {
        screen.findViewById(id).performClick();
        // Settling after the click lets the load for the new round finish before the caller
        // asserts on it.
        AppHost.settle();
    }

    @Test
    public void resultsOpenOnTheSelectedRoundAndMoveRoundByRound() throws Exception {
        JSONObject feed = Feeds.get("/lfpexports/get_calendar/D1");
        JSONArray index = feed.getJSONArray("index");
        // Finds the position of select_index within index; for index ["1","2","3"] and
        // select_index "2", selected ends at 1. If the key were absent, getString would throw once
        // past the end.
        int selected = 0;
        while (!index.getString(selected).equals(feed.getString("select_index"))) {
            selected++;
        }
        ResultatsActivity screen = open(2, R.id.ribmenu_l1_results);
        assertRound(screen, feed.getJSONObject("flux").getJSONArray(index.getString(selected)));

        // One step back followed by two steps forward ends one round after the starting one, so
        // this test needs the selected round to be neither the first nor the last.
        click(screen, R.id.classement_gen_previous_bt);
        assertRound(screen, feed.getJSONObject("flux").getJSONArray(index.getString(selected - 1)));
        click(screen, R.id.classement_gen_next_bt);
        click(screen, R.id.classement_gen_next_bt);
        assertRound(screen, feed.getJSONObject("flux").getJSONArray(index.getString(selected + 1)));

        // a row opens its match
        JSONObject match = feed.getJSONObject("flux").getJSONArray(index.getString(selected + 1)).getJSONObject(0);
        Feeds.click(Feeds.loaded((ListView) screen.findViewById(R.id.list_resultats)), 0);
        Intent intent = AppHost.nextStartedActivity();
        assertEquals(MatchHomeActivity.class.getName(), intent.getComponent().getClassName());
        // matchId must come from match_id_fff, while the two team ids come from match_t1_id and
        // match_t2_id.
        assertEquals(match.getLong("match_id_fff"), intent.getLongExtra("matchId", -1));
        assertEquals(match.getLong("match_t1_id"), intent.getLongExtra("matchT1Id", -1));
        assertEquals(match.getLong("match_t2_id"), intent.getLongExtra("matchT2Id", -1));
        assertEquals(2, intent.getIntExtra("newsCat", -1));
    }

    @Test
    public void roundsStopAtBothEnds() throws Exception {
        JSONObject feed = Feeds.get("/lfpexports/get_calendar/D1");
        JSONArray index = feed.getJSONArray("index");
        ResultatsActivity screen = open(2, R.id.ribmenu_l1_results);
        // index.length() + 1 presses is more than any starting round needs to reach an end, so the
        // extra presses check that the screen stays on the first round.
        for (int i = 0; i <= index.length(); i++) {
            click(screen, R.id.classement_gen_previous_bt);
        }
        assertRound(screen, feed.getJSONObject("flux").getJSONArray(index.getString(0)));
        // Likewise, extra presses of next must leave the screen on the last round in index.
        for (int i = 0; i <= index.length(); i++) {
            click(screen, R.id.classement_gen_next_bt);
        }
        assertRound(screen, feed.getJSONObject("flux").getJSONArray(index.getString(index.length() - 1)));
    }

    @Test
    public void aMatchToComeWithItsLineupsOutShowsTheirPictogramForItsScore() throws Exception {
        // In the L2 calendar, rows with an empty score are matches still to come; exactly one is
        // expected, and it must show the compo_available drawable.
        ResultatsActivity screen = open(3, R.id.ribmenu_l2_results);
        ListView list = Feeds.loaded(screen.findViewById(R.id.list_resultats));
        int lineups = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds each row fresh, including rows that are not
            // laid out on screen.
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.calendrier_item_score)).getText().length() == 0) {
                lineups++;
                assertNotNull(((android.widget.ImageView) row.findViewById(R.id.compo_available)).getDrawable());
            }
        }
        assertEquals(1, lineups);
    }

    @Test
    public void aEuropeanMatchHasNoDetail() throws Exception {
        JSONObject feed = Feeds.get("/lfpexports/get_calendar/C1");
        ResultatsActivity screen = open(16, R.id.ribmenu_c1_results);
        // For C1, select_index is used directly as the key into flux, because the test does not
        // need its position in index.
        assertRound(screen, feed.getJSONObject("flux").getJSONArray(feed.getString("select_index")));
        Feeds.click(Feeds.loaded((ListView) screen.findViewById(R.id.list_resultats)), 0);
        // A null next activity means the click started nothing, and the French toast explains why.
        assertEquals(null, AppHost.nextStartedActivity());
        assertEquals("Pas de détail pour ce match", AppHost.latestToast());
    }
}
