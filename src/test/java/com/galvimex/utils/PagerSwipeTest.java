/*
 * Checks which pagers turn a page under a finger drag. Each pager gets a three-page adapter,
 * becomes the content of a new Robolectric activity and receives a synthetic right-to-left drag,
 * and swipe returns the page index afterwards. NonSwipeableViewPager, and CustomViewPager with
 * paging off, are expected to stay on page 0, while CustomViewPager with paging on should reach
 * page 1.
 */
package com.galvimex.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagerSwipeTest {

    /** Shows the pager with three pages, swipes from right to left, returns the page shown. */
    private static int swipe(ViewPager pager) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // enough to match them.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The same CustomViewPager is swiped more than once, and Android refuses to add a view
        // that still has a parent, so it is detached from the previous activity first.
        if (pager.getParent() != null) {
            ((ViewGroup) pager.getParent()).removeView(pager);
        }
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(pager);
        // Runs the main looper's pending work so the pager is laid out with its pages before the
        // touches arrive.
        shadowOf(Looper.getMainLooper()).idle();
        final long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 400, 400, 0));
        // Ten moves 10 ms apart, 35 px each, take x from 400 down to 50 by 100 ms; this 350 px
        // drag to the left is what should turn to page 1.
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 400 - i * 35, 400, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, 50, 400, 0));
        return pager.getCurrentItem();
    }

    @Test
    public void swipesTurnPagesOnlyWhereAllowed() {
        final Context context = RuntimeEnvironment.getApplication();
        assertEquals(0, swipe(new NonSwipeableViewPager(context)));

        final CustomViewPager custom = new CustomViewPager(context);
        custom.setPagingEnabled(false);
        // With paging off the pager stays on page 0, so the next assert measures a single page
        // turn from page 0.
        assertEquals(0, swipe(custom));
        custom.setPagingEnabled(true);
        assertEquals(1, swipe(custom));
    }
}
