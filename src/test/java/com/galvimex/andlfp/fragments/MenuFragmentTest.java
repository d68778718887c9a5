/*
 * Drives the home screen's navigation drawer by clicking flat positions of an ExpandableListView
 * built from MenuHelper.getMainMenuItems(), then checks the intent each row sends. group maps a
 * menu id to its group index. tap clicks that group and, for a non-zero child id, the matching
 * child, then takes the next started activity from AppHost. The single test taps rows in sequence
 * on one list, so each tap runs with the groups the earlier taps left open or closed.
 */
package com.galvimex.andlfp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.credits.CreditsActivity;
import com.galvimex.andlfp.helpers.MenuHelper;
import com.galvimex.andlfp.home.HomeActivity;
import com.galvimex.andlfp.menu.DrawerMenuItem;
import com.galvimex.andlfp.news.menu.buteurs.ButeursActivity;
import com.galvimex.andlfp.phone.AlertsActivity;
import com.galvimex.andlfp.phone.TwitterHashTagActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

    /**
     * Set by the test before any tap; tap and group read it, so they must not run before the home
     * screen is started.
     */
    private ExpandableListView list;

    /**
     * Linear search over the top-level items. An unknown id fails the test at once with an
     * AssertionError carrying that id, rather than returning an index that would click a wrong
     * row.
     */
    private int group(int id) {
        List<DrawerMenuItem> groups = MenuHelper.getMainMenuItems();
        for (int g = 0; g < groups.size(); g++) {
            if (groups.get(g).getId() == id) {
                return g;
            }
        }
        throw new AssertionError(id);
    }

    /** Taps a childless row, or opens a group and taps its child; returns the intent sent. */
    private Intent tap(int groupId, int childId) {
        int g = group(groupId);
        // getPackedPositionForGroup packs the group index, and getFlatListPosition turns it into
        // the row index the list counts. That index shifts as groups above it open and close, so
        // it is computed fresh on each tap.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), 0);
        // Lets one second of scheduled work run, so that whatever the click posts is done before
        // the group's expanded state is checked.
        AppHost.advance(1000);
        if (childId != 0) {
            assertTrue(list.isGroupExpanded(g));
            List<DrawerMenuItem> children = MenuHelper.getMainMenuItems().get(g).getChildren();
            for (int c = 0; c < children.size(); c++) {
                if (children.get(c).getId() == childId) {
                    // If no child carries childId, nothing is clicked here, and the result is
                    // whatever the group click started, if anything.
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                }
            }
        }
        // Null when nothing was started; the home row check relies on this.
        return AppHost.nextStartedActivity();
    }

    @Test
    public void rowsOpenTheScreensOfTheNavigation() {
        AppHost.startServers();
        HomeActivity home = AppHost.start(HomeActivity.class, HomeActivity.getLaunchIntent(RuntimeEnvironment.getApplication()));
        list = home.findViewById(R.id.list_view);
        // Consumes any activity already started during launch, so it is not taken as the result of
        // the first tap.
        AppHost.nextStartedActivity();

        // Home is the current screen: nothing is sent
        assertNull(tap(R.id.ribbon_menu_home, 0));

        // Ligue 1 is a group, so this opens it and then clicks the passeurs child under it.
        Intent sent = tap(R.id.ligue1, R.id.ribmenu_l1_passeurs);
        assertEquals(ButeursActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals(2, sent.getIntExtra("newsCat", -1));
        assertEquals(2, sent.getIntExtra("choice", -1));
        assertEquals(R.id.ribmenu_l1_passeurs, sent.getIntExtra("ribbonId", -1));

        sent = tap(R.id.ribmenu_l2, R.id.ribmenu_l2_twitter);
        // Opening the Ligue 2 group has collapsed the Ligue 1 group that the previous tap
        // expanded.
        assertFalse(list.isGroupExpanded(group(R.id.ligue1)));
        assertEquals(TwitterHashTagActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("#Ligue2", sent.getStringExtra("name"));
        assertEquals(3, sent.getIntExtra("newsCat", -1));
        assertEquals(R.id.ribmenu_l2_twitter, sent.getIntExtra("ribbonId", -1));

        sent = tap(R.id.rib_alerts, 0);
        assertEquals(AlertsActivity.class.getName(), sent.getComponent().getClassName());
        // getFlags is compared whole, so the intent must carry exactly these two flags and no
        // others.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION, sent.getFlags());

        sent = tap(R.id.ribmenu_credits, 0);
        assertEquals(CreditsActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION, sent.getFlags());
    }
}
