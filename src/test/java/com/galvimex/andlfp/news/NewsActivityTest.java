/*
 * Tests the news list screen. One test opens NewsActivity through the drawer's news menu item and
 * checks paging and the launch of an article. The other drives NewsListAdapter directly to pin
 * down when its pagination listener fires. scrollToEnd fakes a scroll to the bottom and lets
 * AppHost settle, so any page request has time to come back.
 */
package com.galvimex.andlfp.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.helpers.ActivityHelper;
import com.galvimex.lfplib.entity.news.News;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    /** Shows the last row, as a scroll to the end does, and lets the next page come. */
    private static void scrollToEnd(ListView list) {
        // Selecting the last row does not build its view by itself; measure and a layout at a
        // fixed 480x800 make the list call getView, which is where the adapter can ask for the
        // next page.
        list.setSelection(list.getCount() - 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        AppHost.settle();
    }

    @Test
    public void loadsPageAfterPageAndARowOpensTheArticle() {
        AppHost.startServers();
        Intent intent = ActivityHelper.MenuItemClick(RuntimeEnvironment.getApplication(), R.id.ribmenu_l1_actus);
        NewsActivity news = AppHost.start(NewsActivity.class, intent);
        ListView list = news.findViewById(R.id.news_list);
        // The first page holds 10 rows, and its first item carries category 2.
        assertEquals(10, list.getCount());
        News first = (News) list.getAdapter().getItem(0);
        assertEquals(2, first.fk_news_category);

        scrollToEnd(list);
        int count = list.getCount();
        // One scroll to the end has loaded a second page, so the count grows past 10.
        assertTrue(count > 10);
        // the stand-in has no third page: the list ends there
        scrollToEnd(list);
        // A second and third scroll check that the count stays put on repeated end-of-list draws.
        scrollToEnd(list);
        assertEquals(count, list.getCount());

        list.performItemClick(null, 3, 3);
        Intent article = AppHost.nextStartedActivity();
        assertEquals(AffnewsActivity.class.getName(), article.getComponent().getClassName());
        // The whole loaded list goes to the article screen, with the tapped index as "position"
        // and the category as "newsCat".
        ArrayList<News> sent = article.getParcelableArrayListExtra("newslist");
        assertEquals(count, sent.size());
        assertEquals(3, article.getIntExtra("position", -1));
        assertEquals(2, article.getLongExtra("newsCat", 0));
    }

    @Test
    public void anEmptyPageEndsThePaginationUntilNewsComeAgain() throws Exception {
        // A one-element array lets the lambda count calls, since captured locals must be
        // effectively final.
        final int[] asked = {0};
        NewsListAdapter adapter = new NewsListAdapter();
        adapter.setPaginationListener(() -> asked[0]++);
        List<News> page = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            page.add(new News(new JSONObject("{\"news_title\":\"n" + i + "\"}")));
        }
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        adapter.setItems(page);
        adapter.getView(5, null, parent);
        // Drawing row 5 of 10 asks for nothing; drawing rows 7 and 9 yields a single request
        // between them.
        assertEquals(0, asked[0]);
        adapter.getView(7, null, parent);
        adapter.getView(9, null, parent);
        assertEquals(1, asked[0]);

        // Adding an empty page stops paging: redrawing row 9 asks for nothing more.
        adapter.addItems(Collections.<News>emptyList());
        adapter.getView(9, null, parent);
        assertEquals(1, asked[0]);

        // A non-empty page turns paging back on; with 20 rows, drawing row 19 asks once more.
        adapter.addItems(page);
        adapter.getView(19, null, parent);
        assertEquals(2, asked[0]);
    }
}
