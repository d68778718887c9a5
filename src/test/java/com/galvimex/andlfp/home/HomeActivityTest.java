/*
 * Tests the home screen after AppHost.startServers(): the news carousel, the match list grouped by
 * competition, the toolbar's Twitter action and the timed reload of the matches. setUp starts a
 * fresh HomeActivity before each test and keeps its match ListView, which the tests read through
 * its adapter. answer builds a response map in the shape the list's NetcoAdapter takes through
 * reponse. This lets a test replace the loaded matches with one chosen match.
 */
package com.galvimex.andlfp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.match.MatchHomeActivity;
import com.galvimex.andlfp.news.AffnewsActivity;
import com.galvimex.andlfp.phone.TwitterTimelineActivity;
import com.galvimex.lfplib.entity.match.MatchModel;
import com.galvimex.libs.list.NetcoAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity home;
    private ListView matches;

    @Before
    public void setUp() {
        AppHost.startServers();
        home = AppHost.start(HomeActivity.class, HomeActivity.getLaunchIntent(RuntimeEnvironment.getApplication()));
        matches = home.findViewById(R.id.list_match);
    }

    /** A home-matches answer holding one match of the given competition. */
    private static HashMap<String, Object> answer(String compKey, String status, int compo) {
        // Every value is a String, ids and lineup flags included. compo fills both match_compo_t1
        // and match_compo_t2, so one argument sets both lineups the same.
        HashMap<String, Object> match = new HashMap<>();
        match.put("match_id_fff", "77");
        match.put("match_t1_id", "100");
        match.put("match_t2_id", "101");
        match.put("comp_key", compKey);
        match.put("match_day", "J20");
        match.put("match_t1_name", "Olympique de Valmont");
        match.put("match_t2_name", "FC Rivebelle");
        match.put("match_date", "20/12/2026");
        match.put("match_time", "21:00");
        match.put("match_statut", status);
        match.put("match_compo_t1", String.valueOf(compo));
        match.put("match_compo_t2", String.valueOf(compo));
        ArrayList<Object> rows = new ArrayList<>();
        rows.add(match);
        HashMap<String, Object> flux = new HashMap<>();
        // flux maps the competition key to its rows; the match carries the same key in comp_key.
        flux.put(compKey, rows);
        HashMap<String, Object> answer = new HashMap<>();
        answer.put("flux", flux);
        return answer;
    }

    @Test
    public void showsTheNewsCarouselAndTheMatchesByCompetition() {
        ViewPager carousel = home.findViewById(R.id.h_news_header);
        // The carousel shows six news items; the article intent below must carry the same six.
        assertEquals(6, carousel.getAdapter().getCount());

        ListAdapter rows = matches.getAdapter();
        assertTrue(rows.getCount() > 2);
        String section = null;
        // Each row is either a String section title or a MatchModel. Each match must carry the
        // comp key of the last title seen, so a match before any title would be compared with null
        // and fail.
        for (int i = 0; i < rows.getCount(); i++) {
            Object row = rows.getItem(i);
            if (row instanceof String) {
                section = (String) row;
            } else {
                assertEquals(section, ((MatchModel) row).getmCompKey());
            }
        }

        // Clicking the first carousel page opens the article screen with the whole news list, not
        // only the tapped item.
        carousel.getChildAt(0).performClick();
        Intent article = AppHost.nextStartedActivity();
        assertEquals(AffnewsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(6, article.getParcelableArrayListExtra("newslist").size());
    }

    @Test
    public void aLeagueMatchOpensTheMatchCentreAndAnotherCompetitionAToast() {
        // Position 0 is the first section title, so position 1 is its first match; the test needs
        // that to be a D1 match.
        MatchModel d1 = (MatchModel) matches.getAdapter().getItem(1);
        assertEquals("D1", d1.getmCompKey());
        matches.performItemClick(null, 1, 1);
        Intent match = AppHost.nextStartedActivity();
        assertEquals(MatchHomeActivity.class.getName(), match.getComponent().getClassName());
        assertEquals(d1.getmId(), match.getLongExtra("matchId", 0));

        ((NetcoAdapter) matches.getAdapter()).reponse(answer("CF", "P", 0));
        // After the answer with a single CF match, position 1 is that match. Tapping it starts
        // nothing and shows the no_match_detail toast instead.
        matches.performItemClick(null, 1, 1);
        assertEquals(null, AppHost.nextStartedActivity());
        assertEquals(home.getString(R.string.no_match_detail), AppHost.latestToast());
    }

    @Test
    public void theTwitterButtonOpensTheLeagueTimeline() {
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_twitter, 0);
        // The Twitter menu action opens the league timeline, named by the "name" extra.
        Intent timeline = AppHost.nextStartedActivity();
        assertEquals(TwitterTimelineActivity.class.getName(), timeline.getComponent().getClassName());
        assertEquals("LFPfr", timeline.getStringExtra("name"));
    }

    @Test
    public void aMatchToComeWithItsLineupsOutReloadsTheMatchesAfter45s() {
        ListAdapter before = matches.getAdapter();
        // At 44 s the adapter is still the same object. One more second reaches 45 s, when the
        // list gets a new adapter, which is how the reload is detected.
        AppHost.advance(44000);
        assertSame(before, matches.getAdapter());
        AppHost.advance(1000);
        assertNotSame(before, matches.getAdapter());
    }
}
