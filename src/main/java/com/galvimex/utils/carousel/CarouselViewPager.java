/*
 * Auto-advances a ViewPager while it is dynamic. One Runnable moves to the next page and re-posts
 * itself every SCROLL_DELAY milliseconds, wrapping from the last page back to 0. schedule always
 * removes the pending post before adding one, so at most one is queued. It is called on
 * setDynamic, on attach and on each intercepted touch, which restarts the wait; detach removes the
 * post.
 */
package com.galvimex.utils.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of a carousel: when dynamic, it moves to the next page every few seconds and from
 * the last back to the first. A touch restarts the wait.
 */
public class CarouselViewPager extends ViewPager {

    /**
     * Delay between page moves, in milliseconds (five seconds).
     */
    private static final long SCROLL_DELAY = 5000;

    private boolean mDynamic;

    private final Runnable mScroller = new Runnable() {
        @Override
        public void run() {
            final PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // The modulo wraps the index: with 3 pages, page 2 goes to (2+1)%3 = 0. With 0 or
                // 1 pages nothing moves, but the post is still renewed.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
            }
            schedule();
        }
    };

    public CarouselViewPager(Context context) {
        super(context);
    }

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDynamic(boolean dynamic) {
        mDynamic = dynamic;
        schedule();
    }

    private void schedule() {
        removeCallbacks(mScroller);
        if (mDynamic) {
            postDelayed(mScroller, SCROLL_DELAY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        schedule();
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending move is removed, so nothing fires while the view is off the window.
        // Reattaching schedules it again.
        removeCallbacks(mScroller);
        super.onDetachedFromWindow();
    }
}
