/*
 * Exercises AnimatedExpandableListView with a fixed adapter of two groups, each holding three rows
 * 40 pixels tall. While an expand or collapse animation on group 0 runs, the adapter's
 * getChildrenCount reports one child, the single animated row. After 500 ms of main-looper time,
 * it reports the three real rows again. A repeated expand during the animation returns false, as
 * does a collapse on a group that is already collapsed.
 */
package com.galvimex.andlfp.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnimatedExpandableListViewTest {

    /** Two groups of three rows. */
    private static class Adapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
        /**
         * This is the real row count; the base class's getChildrenCount reports 1 instead while an
         * animation runs, as the test asserts.
         */
        @Override
        public int getRealChildrenCount(int groupPosition) {
            return 3;
        }

        @Override
        public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final TextView row = new TextView(parent.getContext());
            row.setText("row " + childPosition);
            // Each row has a fixed height of 40 pixels, so the three rows together span 120.
            row.setHeight(40);
            return row;
        }

        @Override
        public int getGroupCount() {
            return 2;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // The ids are plain positions, so they are declared not stable.
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final TextView row = new TextView(parent.getContext());
            row.setText("group " + groupPosition);
            return row;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Runs the main-looper tasks due within the given time; this is how animation time passes in
     * these tests.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void groupsOpenAndCloseThroughOneAnimatedRow() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AnimatedExpandableListView list = new AnimatedExpandableListView(activity);
        final Adapter adapter = new Adapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Runs the tasks already posted after setContentView, before any group is expanded.
        advance(0);

        assertTrue(list.expandGroupWithAnimation(0));
        assertTrue(list.isGroupExpanded(0));
        // During the expand animation, the group's three rows are drawn by one animated row.
        assertEquals(1, adapter.getChildrenCount(0));
        assertFalse(list.expandGroupWithAnimation(0));
        advance(500);
        assertEquals(3, adapter.getChildrenCount(0));
        // Two group rows plus the three children of group 0 make five list rows.
        assertEquals(2 + 3, list.getCount());

        assertTrue(list.collapseGroupWithAnimation(0));
        // During the collapse animation, the group still counts as expanded and again shows the
        // one animated row.
        assertTrue(list.isGroupExpanded(0));
        assertEquals(1, adapter.getChildrenCount(0));
        advance(500);
        assertFalse(list.isGroupExpanded(0));
        assertEquals(3, adapter.getChildrenCount(0));
        // Only the two group rows remain.
        assertEquals(2, list.getCount());
        assertFalse(list.collapseGroupWithAnimation(0));
    }
}
