/*
 * Robolectric tests of the article pager. setUp fetches the news of categories 2 and 3 through
 * LfpApi from the servers AppHost starts. first picks an article of a given display form, and open
 * launches AffnewsActivity on that one article and returns its single page. rows unwraps the page
 * list's adapter, so its class tells which form the activity chose. One test walks the four forms
 * and what each lets the user do; the other zooms out, then drives the share dialog and checks the
 * intent each button starts.
 */
package com.galvimex.andlfp.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.adapters.NewsMatchListAdapter;
import com.galvimex.andlfp.adapters.NewsProgrammeTvAdapter;
import com.galvimex.andlfp.adapters.NewsTribuneAdapter;
import com.galvimex.andlfp.match.MatchHomeActivity;
import com.galvimex.lfplib.data.LfpApi;
import com.galvimex.lfplib.entity.news.News;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AffnewsActivityTest {

    /**
     * Articles of both categories in fetch order; first scans it from the front, so the earliest
     * article of a form wins.
     */
    private final List<News> news = new ArrayList<>();

    @Before
    public void setUp() {
        // Servers start first, since the blocking fetches below wait for their answers.
        AppHost.startServers();
        // blockingGet turns each asynchronous answer into a list, so setUp returns only once both
        // categories are in.
        news.addAll(LfpApi.INSTANCE.getFanClub().getNews("2", 10, 1).blockingGet());
        news.addAll(LfpApi.INSTANCE.getFanClub().getNews("3", 10, 1).blockingGet());
    }

    /** The page of the article, opened alone as the news list opens it. */
    private View open(News article) {
        // A one-element list opened at index 0 gives the pager exactly this page, which the count
        // check below relies on; the article's own category is sent as the news category.
        Intent intent = AffnewsActivity.getLaunchIntent(RuntimeEnvironment.getApplication(),
                Collections.singletonList(article), 0, article.fk_news_category);
        AffnewsActivity activity = AppHost.start(AffnewsActivity.class, intent);
        ViewPager pager = activity.findViewById(R.id.aff_news_pagedview);
        assertEquals(1, pager.getChildCount());
        return pager.getChildAt(0);
    }

    private static Object rows(View page) {
        // The ListView has header views, so its adapter is a HeaderViewListAdapter;
        // getWrappedAdapter returns the adapter the activity set, whose class reveals the form.
        return ((HeaderViewListAdapter) ((ListView) page.findViewById(R.id.list)).getAdapter()).getWrappedAdapter();
    }

    private News first(int form) {
        for (News n : news) {
            // Form codes in priority order: tribune ranking 0, TV programme 1, match list 2,
            // otherwise 3. An article with both a ranking and a match list counts as 0 only, since
            // the first true test wins.
            int f = n.hasTribuneRanking() ? 0 : n.hasProgrammeTV() ? 1 : n.hasListMatch() ? 2 : 3;
            if (f == form) {
                return n;
            }
        }
        // Fails the test outright when the fetched news hold no article of that form, rather than
        // returning null.
        throw new AssertionError("no article of form " + form);
    }

    @Test
    public void anArticleShowsInEachOfItsFourForms() {
        News tribune = first(0);
        assertTrue(rows(open(tribune)) instanceof NewsTribuneAdapter);
        // open runs again here, so the count comes from a fresh activity; the tribune adapter has
        // one row per newsRank entry.
        assertEquals(tribune.newsRank.size(), ((NewsTribuneAdapter) rows(open(tribune))).getCount());

        assertTrue(rows(open(first(1))) instanceof NewsProgrammeTvAdapter);

        News matchList = first(2);
        View page = open(matchList);
        assertTrue(rows(page) instanceof NewsMatchListAdapter);
        ((ListView) page.findViewById(R.id.list)).performItemClick(null, 1, 1);
        // The click above is at position 1, which these assertions tie to newsMatchList entry 0,
        // the list's header view holding position 0.
        Intent match = AppHost.nextStartedActivity();
        assertEquals(MatchHomeActivity.class.getName(), match.getComponent().getClassName());
        assertEquals(matchList.newsMatchList.get(0).match_id_fff, match.getLongExtra("matchId", 0));
        assertEquals(matchList.newsMatchList.get(0).match_t2_id, match.getLongExtra("matchT2Id", 0));

        page = open(first(3));
        WebView web = page.findViewById(R.id.aff_news_description);
        // Plain articles render through loadDataWithBaseURL; the shadow keeps the last call, so
        // its base URL and HTML can be checked.
        assertEquals("https://youtube.com/", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(first(3).news_title));
        int zoom = web.getSettings().getTextZoom();
        page.findViewById(R.id.bt_news_zoomin).performClick();
        // One zoom-in click raises the web view's text zoom by exactly 20, e.g. 100 to 120.
        assertEquals(zoom + 20, web.getSettings().getTextZoom());
    }

    @Test
    public void theShareDialogSendsItsIntents() {
        News article = first(1);
        View page = open(article);
        TextView title = page.findViewById(R.id.aff_news_title);
        float size = title.getTextSize();
        page.findViewById(R.id.bt_news_zoomout).performClick();
        // Zoom-out shrinks the title's text as well, not only the web view's.
        assertTrue(title.getTextSize() < size);

        page.findViewById(R.id.aff_news_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.news_share_email_bt).performClick();
        // Email and Facebook go through a chooser, and Intent.createChooser keeps the real intent
        // in EXTRA_INTENT, so the test unwraps it.
        Intent mail = AppHost.nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/html", mail.getType());
        assertEquals(article.news_title, mail.getStringExtra(Intent.EXTRA_SUBJECT));

        dialog.findViewById(R.id.news_share_facebook_bt).performClick();
        Intent share = AppHost.nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(article.news_description, share.getStringExtra(Intent.EXTRA_TEXT));

        dialog.findViewById(R.id.news_share_twitter_bt).performClick();
        // Twitter is started directly, with the whole article passed as the parcelable
        // "modelToShare".
        Intent tweet = AppHost.nextStartedActivity();
        assertEquals(TwitterActivity.class.getName(), tweet.getComponent().getClassName());
        assertEquals(article.news_title, ((News) tweet.getParcelableExtra("modelToShare")).news_title);

        dialog.findViewById(R.id.news_share_cancel_bt).performClick();
        assertFalse(dialog.isShowing());
    }
}
