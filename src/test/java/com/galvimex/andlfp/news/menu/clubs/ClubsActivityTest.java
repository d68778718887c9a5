/*
 * Tests ClubsActivity opened on a club by id, name and news category, optionally on one player.
 * open waits for the header's team name before returning, and waitFor settles AppHost for up to 20
 * s until a condition holds. showTab taps a tab by index and checks the pager followed. rowTexts
 * flattens each visible row into its visible texts. Each test checks the header's actions or one
 * of the six tabs: fixtures, squad, tweets, staff, stadium and honours. The last test repeats a
 * few checks for a second club.
 */
package com.galvimex.andlfp.news.menu.clubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.fragments.TwitterFragment;
import com.galvimex.andlfp.match.MatchHomeActivity;
import com.galvimex.lfplib.entity.match.MatchModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The club page opened as the team list opens it, answered by the league stand-in
 * (club 100 "Olympique de Valmont", club 101 "FC Rivebelle").
 */
@RunWith(RobolectricTestRunner.class)
public class ClubsActivityTest {

    @Before
    public void servers() {
        // Servers start before each test, since the club page loads all its data from them.
        AppHost.startServers();
    }

    static ClubsActivity open(long teamId, String name, long playerId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubsActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("teamName", name);
        intent.putExtra("newsCat", 2);
        // playerId is put only when positive, so -1 opens the club with no player extra.
        if (playerId > 0) {
            intent.putExtra("playerId", playerId);
        }
        ClubsActivity activity = AppHost.start(ClubsActivity.class, intent);
        // Blocks until the team name has text, so callers start from a loaded header.
        waitFor(() -> text(activity, R.id.club_team_name).length() > 0);
        return activity;
    }

    static void waitFor(BooleanSupplier done) {
        // A 20 s wall-clock limit rather than a count of settles.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            AppHost.settle();
        }
        // Checks the condition once more after the loop, so a timeout fails with "timed out"
        // instead of passing silently.
        assertTrue("timed out", done.getAsBoolean());
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void showTab(ClubsActivity a, int index) {
        // The first child of club_tabs is the strip holding one view per tab, so index picks a tab
        // by its position.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.club_tabs)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        AppHost.settle();
        // Confirms the pager followed the tab, which the content lookups in the tests rely on.
        assertEquals(index, ((ViewPager) a.findViewById(R.id.viewPagerclub)).getCurrentItem());
    }

    /** Texts of the visible rows of a list or recycler view, in order. */
    static List<String> rowTexts(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder sb = new StringBuilder();
            collect(list.getChildAt(i), sb);
            // trim drops the space appended after the last text.
            rows.add(sb.toString().trim());
        }
        return rows;
    }

    private static void collect(View v, StringBuilder sb) {
        // Views that are not VISIBLE are skipped with all their children, so a row's text holds
        // only what shows.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views add nothing, so no doubled spaces appear between texts.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    @Test
    public void headerShowsTheClubAndItsSixTabs() {
        ClubsActivity a = open(100, "Olympique de Valmont", -1);
        assertEquals("Olympique de Valmont", text(a, R.id.club_team_name));
        assertEquals("http://www.olympiquedevalmont.example/", text(a, R.id.club_team_website));
        // Six tab views, in the order the tests' showTab indexes use: fixtures 0, squad 1, tweets
        // 2, staff 3, stadium 4, honours 5.
        assertEquals(6, ((ViewGroup) ((ViewGroup) a.findViewById(R.id.club_tabs)).getChildAt(0)).getChildCount());
        assertEquals(0, ((ViewPager) a.findViewById(R.id.viewPagerclub)).getCurrentItem());

        // refresh loads the header again
        ((TextView) a.findViewById(R.id.club_team_name)).setText(null);
        Toolbar bar = a.findViewById(R.id.toolbar);
        assertTrue(bar.getMenu().findItem(R.id.menu_refresh).isVisible());
        a.onMenuItemClick(bar.getMenu().findItem(R.id.menu_refresh));
        waitFor(() -> text(a, R.id.club_team_name).equals("Olympique de Valmont"));
    }

    @Test
    public void websitePhoneAndMapOpenTheirIntents() {
        ClubsActivity a = open(100, "Olympique de Valmont", -1);
        // Drains any activity started while opening, so the next read returns the website intent.
        AppHost.nextStartedActivity();

        a.findViewById(R.id.club_team_website).performClick();
        Intent web = AppHost.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.olympiquedevalmont.example/", web.getDataString());

        a.findViewById(R.id.club_phone_layout_phone_numb).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The phone number asks for confirmation first; the positive button starts the dialer.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        Intent dial = AppHost.nextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+33 4 12 69 55 31", dial.getData().toString());

        a.findViewById(R.id.club_map_layout).performClick();
        Intent map = AppHost.nextStartedActivity();
        // The map intent uses the geo:0,0?q= form with the club's address as the query.
        assertEquals("geo:0,0?q=79 avenue du Stade, Valmont", map.getData().toString());
    }

    @Test
    public void fixturesTabListsTheClubsMatchesAndARowOpensTheMatch() {
        ClubsActivity a = open(100, "Olympique de Valmont", -1);
        ListView list = (ListView) a.findViewById(R.id.calendrier_listview);
        // Waits for both adapter data and laid-out rows, since getChildAt is used below.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 && list.getChildCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MatchModel m = (MatchModel) list.getAdapter().getItem(i);
            // Each fixture has the club at home or away; on failure the message shows the pairing.
            assertTrue(m.getmNomDomicile() + " - " + m.getmNomInvitee(),
                    "Olympique de Valmont".equals(m.getmNomDomicile()) || "Olympique de Valmont".equals(m.getmNomInvitee()));
        }
        assertTrue(rowTexts(list).get(0).contains("Olympique de Valmont"));
        // a shoot-out shows on its own match only
        assertEquals("(4-3)", text(list.getChildAt(0), R.id.penalty_score));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.penalty_score).getVisibility());

        MatchModel first = (MatchModel) list.getAdapter().getItem(0);
        // Drains earlier starts so the click's intent is read next.
        AppHost.nextStartedActivity();
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent match = AppHost.nextStartedActivity();
        assertEquals(MatchHomeActivity.class.getName(), match.getComponent().getClassName());
        // The match id comes from the item's getmId, and newsCat 2 from the intent open built.
        assertEquals(first.getmId(), match.getLongExtra("matchId", -1));
        assertEquals(2, match.getIntExtra("newsCat", -1));
    }

    @Test
    public void squadTabFillsThePlayerChosenInTheGallery() {
        ClubsActivity a = open(100, "Olympique de Valmont", -1);
        showTab(a, 1);
        Gallery gallery = (Gallery) a.findViewById(R.id.effectif_gallery);
        // The gallery must hold the club's 14 players before a position is selected.
        waitFor(() -> gallery.getAdapter() != null && gallery.getAdapter().getCount() == 14);
        // Selecting a gallery item fills the detail views for that player; position 8 is expected
        // to show Olivier Lopez.
        gallery.setSelection(8);
        waitFor(() -> text(a, R.id.club_effectif_nom_joueur).equals("Olivier Lopez"));
        assertEquals("Attaquant", text(a, R.id.club_effectif_poste));
        assertEquals("Né le 10/04/1995", text(a, R.id.club_effectif_date_naissance));
        assertEquals("Taille : 1m72", text(a, R.id.club_effectif_taille));
        assertEquals("Nationalité : Sénégal", text(a, R.id.club_effectif_nationalite));
        // The matches-played count only needs to parse as a non-negative integer.
        assertTrue(Integer.parseInt(text(a, R.id.club_effectif_nb_played)) >= 0);
        gallery.setSelection(11);
        waitFor(() -> text(a, R.id.club_effectif_nom_joueur).equals("Louis Moreau"));
        assertEquals("Taille : 1m92", text(a, R.id.club_effectif_taille));
    }

    @Test
    public void playerIdOpensTheSquadTabOnThatPlayer() {
        ClubsActivity a = open(100, "Olympique de Valmont", 10009);
        // A playerId extra opens the screen on tab 1, the squad, as soon as the header has loaded.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPagerclub)).getCurrentItem());
        // The squad tab then selects that player, the same one gallery position 8 shows.
        waitFor(() -> text(a, R.id.club_effectif_nom_joueur).equals("Olivier Lopez"));
    }

    @Test
    public void tweetsTabHostsTheClubsTimeline() {
        ClubsActivity a = open(100, "Olympique de Valmont", -1);
        showTab(a, 2);
        TwitterFragment tweets = null;
        // Takes the TwitterFragment from the fragment manager; if there were several, the last one
        // would win.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof TwitterFragment) {
                tweets = (TwitterFragment) f;
            }
        }
        assertEquals("@OlympiquedeValm", text(tweets.getView(), R.id.title));
    }

    /**
     * The h2000dp qualifier gives a screen tall enough for all five staff rows to be laid out at
     * once, which the wait on five children needs.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void staffTabShowsTheBoardPresidentFirstThenTheTechnicalStaff() {
        ClubsActivity a = open(100, "Olympique de Valmont", -1);
        showTab(a, 3);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5 && list.getChildCount() == 5);
        List<String> rows = rowTexts(list);
        assertEquals("Président Cédric Gauthier", rows.get(0));
        assertEquals("Directeur général Jules Noël", rows.get(1));
        // Row 2 is the section header between the board members and the technical staff.
        assertEquals("Staff technique", rows.get(2));
        // startsWith, since the coach row may carry more texts after the role.
        assertTrue(rows.get(3), rows.get(3).startsWith("Damien Robin Entraîneur"));
    }

    @Test
    public void stadiumTabOpensTheMapOrSaysItIsNotAvailable() {
        ClubsActivity a = open(100, "Olympique de Valmont", -1);
        showTab(a, 4);
        assertEquals("Stade des Tilleuls", text(a, R.id.club_stade_name));
        assertEquals("Capacité : 42000", text(a, R.id.club_stade_capacite));

        // "4.83" is too short to be taken as a longitude
        a.findViewById(R.id.club_stade_view_on_map).performClick();
        // Unusable coordinates show the not_available toast.
        assertEquals(a.getString(R.string.not_available), AppHost.latestToast());

        a = open(102, "AS Montclair", -1);
        showTab(a, 4);
        assertEquals("Stade Municipal de Montclair", text(a, R.id.club_stade_name));

        // Robolectric's package manager resolves no activity for an intent until one is
        // registered, so a maps activity is added for this exact geo URI; the click can then start
        // it.
        Intent geo = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("geo:47.22,-1.55?z=15"));
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new android.content.pm.ActivityInfo();
        maps.activityInfo.packageName = "maps";
        maps.activityInfo.name = "maps.Map";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(geo, maps);
        // Drains earlier starts so the map click's intent is read next.
        AppHost.nextStartedActivity();
        a.findViewById(R.id.club_stade_view_on_map).performClick();
        // Club 102's coordinates give geo:47.22,-1.55 with zoom level 15.
        assertEquals("geo:47.22,-1.55?z=15", AppHost.nextStartedActivity().getDataString());
    }

    @Test
    public void honoursTabListsTheClubsTitles() {
        ClubsActivity a = open(100, "Olympique de Valmont", -1);
        showTab(a, 5);
        ListView list = (ListView) a.findViewById(R.id.club_palmares_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 && list.getChildCount() > 0);
        // The "since" label starts with the localized lb_title_since text and a space.
        assertTrue(text(a, R.id.lb_palamres_since), text(a, R.id.lb_palamres_since).startsWith(a.getString(R.string.lb_title_since) + " "));
        // rowTexts on a list with rows, so get(0) exists; only its presence is checked.
        assertNotNull(rowTexts(list).get(0));
    }

    @Test
    public void aSecondClubShowsItsOwnPage() {
        ClubsActivity a = open(101, "FC Rivebelle", -1);
        assertEquals("FC Rivebelle", text(a, R.id.club_team_name));
        ListView list = (ListView) a.findViewById(R.id.calendrier_listview);
        // Only adapter data is awaited here, since no row view is read.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        MatchModel m = (MatchModel) list.getAdapter().getItem(0);
        assertTrue("FC Rivebelle".equals(m.getmNomDomicile()) || "FC Rivebelle".equals(m.getmNomInvitee()));
        showTab(a, 4);
        assertTrue(text(a, R.id.club_stade_name).length() > 0);
        // The stadium name differs from club 100's, so the tab shows data for the club it was
        // opened on.
        assertTrue(!text(a, R.id.club_stade_name).equals("Stade des Tilleuls"));
    }
}
