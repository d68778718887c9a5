/*
 * Exercises the match centre for finished, live, scheduled, cup and unknown matches, opening it
 * with a match id and news category and reaching each page as a user would. Its static helpers are
 * shared with OlderMatchScreensTest. open starts the activity and waits for the loading dialogs to
 * close. tab clicks a tab view in the page indicator and then finds the page's fragment among the
 * activity's fragments. row builds an adapter view without attaching it. Refreshes and polls are
 * seen through ShadowDialog, where a new latest dialog means a new load began.
 */
package com.galvimex.andlfp.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.fragments.TwitterHashTagFragment;
import com.galvimex.andlfp.indicator.CustomMatchPageIndicator;
import com.galvimex.andlfp.models.CompoModel;
import com.galvimex.andlfp.news.menu.clubs.ClubsActivity;
import com.galvimex.lfplib.entity.match.MatchModel;
import com.galvimex.ytlib.YTPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The match centre as Home and the lists open it (matchId, newsCat), answered by the stand-in
 * server: 9009 is a finished Ligue 1 match (3-0), 9017 a live one, 9018 a scheduled one.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchHomeActivityTest {

    @Before
    public void setUp() {
        AppHost.startServers();
    }

    /**
     * Starts the screen and waits for its first requests, so callers get loaded views.
     */
    static MatchHomeActivity open(long matchId, int cat) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MatchHomeActivity.class)
                .putExtra(MatchHomeActivity.EXTRA_MATCH_ID, matchId)
                .putExtra(MatchHomeActivity.EXTRA_NEWS_CATEGORY, cat);
        MatchHomeActivity a = AppHost.start(MatchHomeActivity.class, i);
        settleRequests();
        return a;
    }

    /** Settles until no loading dialog shows: the session sends its queued requests a second later. */
    static void settleRequests() {
        // A ten-second wall-clock bound: if a dialog never closes, the loop stops and the caller's
        // assertions fail instead of the test hanging.
        long end = System.currentTimeMillis() + 10000;
        boolean loading;
        do {
            // The do-while always calls AppHost.settle() at least once before looking at the
            // dialogs, even when none is showing.
            AppHost.settle();
            loading = false;
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Every dialog shown so far is scanned, and any that is still showing keeps the
                // loop going.
                loading |= d.isShowing();
            }
        } while (loading && System.currentTimeMillis() < end);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks a tab as the user does, by its tab view, and returns the page's fragment. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(MatchHomeActivity a, int index, Class<T> cls) {
        // The indicator's first child is the strip with one view per tab, so index counts tabs
        // from the left.
        ViewGroup tabs = (ViewGroup) ((CustomMatchPageIndicator) a.findViewById(R.id.titles)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        settleRequests();
        // The first attached fragment of the requested class is returned, whatever its page; if
        // none is attached, the test fails with the class name.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static int tabCount(MatchHomeActivity a) {
        // Page count of the pager; the unknown-match test expects 0.
        return ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter().getCount();
    }

    static View row(ListView list, int position) {
        // Passing no convertView makes the adapter build a fresh view from its current data,
        // without the row being on screen.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void headerShowsTeamsAndScoreAndTeamBlocksOpenTheClub() {
        MatchHomeActivity a = open(9009, 2);
        assertEquals("Olympique de Valmont", text(a.getWindow().getDecorView(), R.id.match_header_nom_eq_domicile));
        assertEquals("Racing Club Pontavert", text(a.getWindow().getDecorView(), R.id.match_header_nom_eq_invite));
        assertEquals("3 - 0", text(a.getWindow().getDecorView(), R.id.match_header_score));
        assertEquals(1, ((ViewSwitcher) a.findViewById(R.id.viewSwitcher)).getDisplayedChild());

        a.findViewById(R.id.match_header_eq_invitee_layout).performClick();
        Intent club = AppHost.nextStartedActivity();
        assertEquals(ClubsActivity.class.getName(), club.getComponent().getClassName());
        // The away team block sends its id, its name and the screen's own news category, 2, to
        // ClubsActivity.
        assertEquals(105L, club.getLongExtra("teamId", -1));
        assertEquals("Racing Club Pontavert", club.getStringExtra("teamName"));
        assertEquals(2, club.getIntExtra("newsCat", -1));

        // refresh reloads the header
        Dialog before = ShadowDialog.getLatestDialog();
        Toolbar bar = a.findViewById(R.id.toolbar);
        // Calls the click handler directly with the toolbar's refresh item. A refresh shows a new
        // loading dialog, which is how the reload is detected.
        a.onMenuItemClick(bar.getMenu().findItem(R.id.menu_refresh));
        settleRequests();
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertEquals("3 - 0", text(a.getWindow().getDecorView(), R.id.match_header_score));
    }

    @Test
    public void factsTabShowsGoalsAndAVideoSendsThePlayerIntent() {
        MatchHomeActivity a = open(9009, 2);
        // Tab 0 is the facts page. Its first group is the goals, whose first child is the
        // second-minute goal.
        MatchFactsFragment facts = tab(a, 0, MatchFactsFragment.class);
        ExpandableListView list = facts.getView().findViewById(R.id.fiche_match_listview);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals("Buts", ((TextView) adapter.getGroupView(0, true, null, list)).getText().toString());
        View goal = adapter.getChildView(0, 0, false, null, list);
        assertEquals(" 2' : Zinedine Mercier", text(goal, R.id.item_match_but_name1));
        // For the finished match there is one header view, the video pager; the scheduled match
        // test expects none.
        assertEquals(1, list.getHeaderViewsCount());

        ViewPager videos = list.findViewById(R.id.viewPager);
        // instantiateItem builds the first video page directly, without waiting for the pager to
        // lay it out.
        View video = (View) videos.getAdapter().instantiateItem(videos, 0);
        video.performClick();
        Intent play = AppHost.nextStartedActivity();
        // First the video is offered to whatever app handles vnd.youtube URIs, with the match's
        // video id.
        assertEquals("vnd.youtube:lfpm9009", play.getDataString());

        // when no app plays it, the app's own player does
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities(true), Robolectric rejects a start that no installed activity
        // resolves, so the same click falls back to the app's YTPlayActivity.
        video.performClick();
        Intent own = AppHost.nextStartedActivity();
        assertEquals(YTPlayActivity.class.getName(), own.getComponent().getClassName());
        // which finds the video's stream on the video host, then plays it
        YTPlayActivity player = AppHost.start(YTPlayActivity.class, own);
        ViewGroup root = (ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        android.widget.VideoView view = (android.widget.VideoView) root.getChildAt(0);
        // The stream address is built on the host in the andlfp.stub.url system property, with the
        // video id and itag query parameters.
        assertEquals(System.getProperty("andlfp.stub.url") + "/videoplayback?id=lfpm9009&itag=18",
                shadowOf(view).getVideoURIString());
    }

    @Test
    public void lineupsTweetsStatsAndHeadToHeadTabsShowThatMatch() {
        MatchHomeActivity a = open(9009, 2);

        LineupsFragment lineups = tab(a, 1, LineupsFragment.class);
        ListView compo = lineups.getView().findViewById(R.id.club_staff_listview);
        // Row 0 of the lineup list is a section title, and row 1 the first player pair, shown as
        // name then shirt number.
        assertEquals("Titulaires", ((TextView) row(compo, 0)).getText().toString());
        assertTrue(compo.getAdapter().getItem(1) instanceof CompoModel);
        assertEquals("Florian Fournier (1)", text(row(compo, 1), R.id.item_compo_nom_1));
        // error_switcher2 shows child 1 when lineups exist; the scheduled match test expects child
        // 0.
        assertEquals(1, ((ViewSwitcher) lineups.getView().findViewById(R.id.error_switcher2)).getDisplayedChild());

        TwitterHashTagFragment tweets = tab(a, 2, TwitterHashTagFragment.class);
        // The tweets tab is checked only through the hashtag passed in its arguments.
        assertEquals("#OVRCP", tweets.getArguments().getString("tweetName"));

        MatchStatsFragment stats = tab(a, 3, MatchStatsFragment.class);
        View possession = stats.getView().findViewById(R.id.stat_possession_label);
        // Each stat row holds the home value, the away value and a category label; possession is
        // 50 each here.
        assertEquals("50", text(possession, R.id.value1));
        assertEquals("50", text(possession, R.id.value2));
        assertEquals("Possession (%)", text(possession, R.id.category_name));
        assertEquals("17", text(stats.getView().findViewById(R.id.stat_tir_label), R.id.value1));

        MatchConfrontationsFragment h2h = tab(a, 4, MatchConfrontationsFragment.class);
        ListView meetings = h2h.getView().findViewById(R.id.confront_listview);
        ListAdapter rows = meetings.getAdapter();
        int match = -1;
        for (int i = 0; i < rows.getCount(); i++) {
            // match < 0 keeps the first MatchModel row; rows before it can hold other kinds of
            // item.
            if (rows.getItem(i) instanceof MatchModel && match < 0) {
                match = i;
            }
        }
        assertTrue(match >= 0);
        // The row view, position and id all come from the same index.
        meetings.performItemClick(row(meetings, match), match, match);
        Intent other = AppHost.nextStartedActivity();
        assertEquals(MatchHomeActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(((MatchModel) rows.getItem(match)).getmId(), other.getLongExtra("matchId", -1));
        // The screen passes its own news category on to the match it opens.
        assertEquals(2, other.getIntExtra("newsCat", -1));
    }

    @Test
    public void statsBarsKeepTheirProportionsWhenRefreshed() {
        MatchHomeActivity a = open(9009, 2);
        View shots = tab(a, 3, MatchStatsFragment.class).getView().findViewById(R.id.stat_tir_compare_bars);
        int left = shots.findViewById(R.id.leftBar).getLayoutParams().width;
        int right = shots.findViewById(R.id.rightBar).getLayoutParams().width;
        // Widths come from the bars' layout params. left > right > 0 means the home side's bar is
        // longer and the away side's bar is still drawn.
        assertTrue(left > right && right > 0);

        Toolbar bar = a.findViewById(R.id.toolbar);
        a.onMenuItemClick(bar.getMenu().findItem(R.id.menu_refresh));
        settleRequests();
        // After the refresh both widths must equal the first values exactly, so a reload must not
        // scale the bars again.
        assertEquals(left, shots.findViewById(R.id.leftBar).getLayoutParams().width);
        assertEquals(right, shots.findViewById(R.id.rightBar).getLayoutParams().width);
    }

    @Test
    public void statsThatFailedToLoadAreAskedAgainWhenTheTabIsShownAgain() {
        MatchHomeActivity a = open(9009, 2);
        String host = System.getProperty("andlfp.stub.url");
        // Loopback port 1 points requests at an address where nothing answers, so the stats load
        // fails. The finally block restores the host, so later requests, the other tests'
        // included, reach the server again.
        System.setProperty("andlfp.stub.url", "http://127.0.0.1:1");
        try {
            MatchStatsFragment stats = tab(a, 3, MatchStatsFragment.class);
            // A failed load leaves the shots value empty.
            assertEquals("", text(stats.getView().findViewById(R.id.stat_tir_label), R.id.value1));
        } finally {
            System.setProperty("andlfp.stub.url", host);
        }
        // Leaving the stats tab and coming back must ask for the stats again, and this time the
        // request succeeds.
        tab(a, 0, MatchFactsFragment.class);
        MatchStatsFragment stats = tab(a, 3, MatchStatsFragment.class);
        assertEquals("17", text(stats.getView().findViewById(R.id.stat_tir_label), R.id.value1));
    }

    @Test
    public void liveMatchShowsLiveRankingAndPolls() {
        MatchHomeActivity a = open(9017, 2);
        // A live match has six tabs, the sixth being the live ranking; the finished cup match
        // below has five.
        assertEquals(6, tabCount(a));
        // The live score is drawn in this ARGB colour rather than the default text colour.
        assertEquals(0xffff0000, ((TextView) a.findViewById(R.id.match_header_score)).getCurrentTextColor());

        LiveRankingFragment ranking = tab(a, 5, LiveRankingFragment.class);
        ListView list = ranking.getView().findViewById(R.id.list_classement_general);
        assertTrue(list.getAdapter().getCount() > 0);

        // the sheet is fetched again 45 s later; with both lineups known it reloads the header
        Dialog before = ShadowDialog.getLatestDialog();
        // At 44 s there is no new dialog. At 45 s the match sheet is fetched again, and the loop
        // settles up to 20 times for the follow-up header load to show its dialog.
        AppHost.advance(44000);
        assertSame(before, ShadowDialog.getLatestDialog());
        AppHost.advance(1000);
        for (int i = 0; i < 20 && ShadowDialog.getLatestDialog() == before; i++) {
            AppHost.settle();
        }
        assertNotSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void finishedCupMatchHasNoRankingTabAndDoesNotPoll() {
        MatchHomeActivity a = open(9044, 7);
        // Five tabs, no ranking. A full minute then passes with the same latest dialog, so nothing
        // was fetched again.
        assertEquals(5, tabCount(a));
        Dialog before = ShadowDialog.getLatestDialog();
        AppHost.advance(60000);
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void unknownMatchLeavesTheHeaderAndTabsEmpty() {
        MatchHomeActivity a = open(1, 2);
        // An id the server does not know leaves the pager with no pages and the score blank.
        assertEquals(0, tabCount(a));
        assertEquals("", text(a.getWindow().getDecorView(), R.id.match_header_score));
    }

    @Test
    public void scheduledMatchHasNoLineupNoVideoAndTheAlertSign() {
        MatchHomeActivity a = open(9018, 2);
        // A scheduled match shows " - " as its score and shows the alert item in the toolbar.
        assertEquals(" - ", text(a.getWindow().getDecorView(), R.id.match_header_score));
        Toolbar bar = a.findViewById(R.id.toolbar);
        assertTrue(bar.getMenu().findItem(R.id.menu_alert).isVisible());

        MatchFactsFragment facts = tab(a, 0, MatchFactsFragment.class);
        ExpandableListView list = facts.getView().findViewById(R.id.fiche_match_listview);
        // No header view, because there is no video pager for a match not yet played.
        assertEquals(0, list.getHeaderViewsCount());

        LineupsFragment lineups = tab(a, 1, LineupsFragment.class);
        // error_switcher2 stays on child 0 because no lineup is out.
        assertEquals(0, ((ViewSwitcher) lineups.getView().findViewById(R.id.error_switcher2)).getDisplayedChild());
    }
}
