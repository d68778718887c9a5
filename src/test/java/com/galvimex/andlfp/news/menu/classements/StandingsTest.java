/*
 * Tests the three standings screens and the previous / next chain that links them.
 * CgeneralActivity steps in place through the general, away and home rankings, then starts
 * CattaqDefActivity. That screen shows attack, then defence, and hands over to CfairPlayActivity,
 * which closes the loop. assertRanking compares a list with the D1 ranking feed of one type.
 * assertStarted checks the target screen, newsCat 2 and the "pos" extra, which reads as -1 when
 * none was sent.
 */
package com.galvimex.andlfp.news.menu.classements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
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

/** The standings screens and their previous / next chain. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr")
public class StandingsTest {

    @Before
    public void setUp() {
        // Servers start before each test, since the screens and Feeds.get both read from them.
        AppHost.startServers();
    }

    /** Checks that the list shows the stand-in's ranking of this type, in its order, then its legend. */
    private static void assertRanking(Activity screen, int listId, String type, int nameId, int column, String field)
            throws Exception {
        // type is the ranking name used in the path, e.g. "general" gives
        // /lfpexports/get_ranking/D1/general/fr.
        JSONObject feed = Feeds.get("/lfpexports/get_ranking/D1/" + type + "/fr");
        JSONArray flux = feed.getJSONArray("flux");
        ListView list = Feeds.loaded(screen.findViewById(listId));
        // One row per team, plus the legend row at the end.
        assertEquals(flux.length() + 1, list.getAdapter().getCount());
        for (int i = 0; i < flux.length(); i++) {
            assertEquals(flux.getJSONObject(i).getString("rank_team_name"), Feeds.cell(list, i, nameId));
            // Only one number column per type is compared, chosen by column and field.
            assertEquals(flux.getJSONObject(i).getString(field), Feeds.cell(list, i, column));
        }
        assertEquals(feed.getString("legend"), Feeds.cell(list, flux.length(), R.id.legend_txt));
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.classement_gen_title)).getText().toString();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Settles after the click so the new ranking or the started activity is in place before
        // any assertion.
        AppHost.settle();
    }

    private static void assertStarted(Class<?> screen, int pos) {
        // Consumes the started intent, so each call checks a separate launch.
        Intent intent = AppHost.nextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("newsCat", -1));
        assertEquals(pos, intent.getIntExtra("pos", -1));
    }

    @Test
    public void generalStandingsGoThroughAwayAndHomeThenOnToAttack() throws Exception {
        CgeneralActivity screen = AppHost.start(CgeneralActivity.class,
                Feeds.drawer(CgeneralActivity.class, 2, R.id.ribmenu_l1_classement));
        assertEquals("Classement général", title(screen));
        assertRanking(screen, R.id.list_classement_general, "general", R.id.classement_gen_nom_eq,
                R.id.classement_gen_point, "rank_pts");

        // Next stays in the same activity: the title and list change without starting anything, as
        // checked after the home ranking.
        click(screen, R.id.classement_gen_next_bt);
        assertEquals("Classement extérieur", title(screen));
        assertRanking(screen, R.id.list_classement_general, "exterieur", R.id.classement_gen_nom_eq,
                R.id.classement_gen_match_g, "rank_win");
        click(screen, R.id.classement_gen_next_bt);
        assertEquals("Classement domicile", title(screen));
        assertRanking(screen, R.id.list_classement_general, "domicile", R.id.classement_gen_nom_eq,
                R.id.classement_gen_diff_but, "rank_diff");
        // The two in-place steps have started no activity.
        assertNull(AppHost.nextStartedActivity());

        // past the last type: the attack / defence screen, which opens on attack
        click(screen, R.id.classement_gen_next_bt);
        assertStarted(CattaqDefActivity.class, -1);
        // Starting the attack screen leaves this one on its last type.
        assertEquals("Classement domicile", title(screen));
    }

    @Test
    public void generalStandingsBeforeTheFirstTypeOpenFairPlay() {
        CgeneralActivity screen = AppHost.start(CgeneralActivity.class,
                Feeds.drawer(CgeneralActivity.class, 2, R.id.ribmenu_l1_classement));
        // Previous on the first type leaves for fair play, with no "pos" extra.
        click(screen, R.id.classement_gen_previous_bt);
        assertStarted(CfairPlayActivity.class, -1);
    }

    @Test
    public void attackAndDefenceStandingsLinkToHomeAndFairPlay() throws Exception {
        CattaqDefActivity screen = AppHost.start(CattaqDefActivity.class,
                Feeds.drawer(CattaqDefActivity.class, 2, R.id.ribmenu_l1_classement));
        assertEquals("Attaque", title(screen));
        assertRanking(screen, R.id.list_classement_def_at, "attaque", R.id.classement_def_at_nom_eq,
                R.id.classement_def_at_point, "rank_pts");
        click(screen, R.id.classement_gen_previous_bt);
        // Previous from attack returns to the general screen with pos 2, its home ranking, the
        // third of general, away and home.
        assertStarted(CgeneralActivity.class, 2);

        // This activity stays shown after that start, so next moves it on to defence.
        click(screen, R.id.classement_gen_next_bt);
        assertEquals("Défense", title(screen));
        assertRanking(screen, R.id.list_classement_def_at, "defense", R.id.classement_def_at_nom_eq,
                R.id.classement_def_at_point, "rank_pts");
        click(screen, R.id.classement_gen_next_bt);
        // Next past defence goes to fair play, with no "pos" extra.
        assertStarted(CfairPlayActivity.class, -1);
    }

    @Test
    public void fairPlayStandingsLinkToDefenceAndGeneral() throws Exception {
        CfairPlayActivity screen = AppHost.start(CfairPlayActivity.class,
                Feeds.drawer(CfairPlayActivity.class, 2, R.id.ribmenu_l1_classement));
        assertEquals("Fair-play", title(screen));
        assertRanking(screen, R.id.list_classement_fair_play, "fairplay", R.id.classement_fp_nom_eq,
                R.id.classement_fp_yellow_cartd, "rank_yellow_card");
        click(screen, R.id.classement_gen_previous_bt);
        // Previous goes to the attack / defence screen at pos 1, its defence ranking, and next
        // wraps to the general screen at pos 0, the general ranking.
        assertStarted(CattaqDefActivity.class, 1);
        click(screen, R.id.classement_gen_next_bt);
        assertStarted(CgeneralActivity.class, 0);
    }
}
