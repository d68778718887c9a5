package com.galvimex.andlfp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.R;
import com.galvimex.andlfp.helpers.ActivityHelper;
import com.galvimex.andlfp.helpers.MenuHelper;
import com.galvimex.andlfp.home.HomeActivity;
import com.galvimex.andlfp.menu.DrawerMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

    private HomeActivity home;
    private ExpandableListView list;

    private void assertSends(int itemId, int flatPosition) {
        list.performItemClick(null, flatPosition, 0);
        Intent sent = AppHost.nextStartedActivity();
        Intent expected = ActivityHelper.MenuItemClick(home, itemId);
        assertEquals(expected.getComponent(), sent.getComponent());
        assertEquals(expected.getFlags() | Intent.FLAG_ACTIVITY_NO_ANIMATION, sent.getFlags());
        Bundle want = expected.getExtras() == null ? new Bundle() : expected.getExtras();
        Bundle got = sent.getExtras() == null ? new Bundle() : sent.getExtras();
        assertEquals(want.keySet(), got.keySet());
        for (String key : want.keySet()) {
            assertEquals(key, want.get(key), got.get(key));
        }
    }

    @Test
    public void eachRowSendsTheIntentOfActivityHelper() {
        AppHost.startServers();
        home = AppHost.start(HomeActivity.class, HomeActivity.getLaunchIntent(RuntimeEnvironment.getApplication()));
        list = home.findViewById(R.id.list_view);
        AppHost.nextStartedActivity();

        List<DrawerMenuItem> groups = MenuHelper.getMainMenuItems();
        assertEquals(groups.size(), list.getExpandableListAdapter().getGroupCount());
        for (int g = 0; g < groups.size(); g++) {
            DrawerMenuItem group = groups.get(g);
            int groupPosition = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
            if (group.getId() == R.id.ribbon_menu_home) {
                // the current screen: nothing is sent
                list.performItemClick(null, groupPosition, 0);
                assertNull(AppHost.nextStartedActivity());
            } else if (group.getChildren().isEmpty()) {
                assertSends(group.getId(), groupPosition);
            } else {
                list.performItemClick(null, groupPosition, 0);
                AppHost.advance(1000);
                assertTrue(list.isGroupExpanded(g));
                for (int c = 0; c < group.getChildren().size(); c++) {
                    int childPosition = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    assertSends(group.getChildren().get(c).getId(), childPosition);
                }
                list.performItemClick(null, groupPosition, 0);
                assertEquals(null, AppHost.nextStartedActivity());
            }
            AppHost.advance(1000);
            assertEquals(group.getChildren().isEmpty() && g > 0, list.isGroupExpanded(g));
        }
    }
}
