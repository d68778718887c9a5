/*
 * Horizontally scrolling tab strip that mirrors a ViewPager. setViewPager makes the strip the
 * pager's page-change listener, notifyDataSetChanged rebuilds one equal-width icon tab per page,
 * and setCurrentItem marks one tab selected and scrolls it to the centre. Tab clicks and page
 * swipes both end in setCurrentItem. Page events go first to the pager's ClubFragAdapter and then
 * to an optional external listener. setViewPager must come before notifyDataSetChanged and
 * setCurrentItem, and the pager's adapter must be a ClubFragAdapter.
 */
package com.galvimex.andlfp.news.menu.clubs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andlfp.abstracts.CustomIndicatorPager;
import com.galvimex.andlfp.indicator.HomeTabView;
import com.viewpagerindicator.PageIndicator;

public class ClubPageIndicator extends HorizontalScrollView implements PageIndicator {
    /**
     * Title text used when no title is provided by the adapter.
     */
    private static final CharSequence EMPTY_TITLE = "";

    /**
     * Reading the old index before calling setCurrentItem is what lets a click on the tab already
     * shown be told apart and sent to the reselect listener.
     */
    private final View.OnClickListener mTabClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            HomeTabView tabView = (HomeTabView) view;
            final int oldSelected = mViewPager.getCurrentItem();
            final int newSelected = tabView.getIndex();
            mViewPager.setCurrentItem(newSelected);
            if (oldSelected == newSelected && mTabReselectedListener != null) {
                mTabReselectedListener.onTabReselected(newSelected);
            }
        }
    };

    /**
     * Sole child of the scroll view; it holds the tabs in page order, so a child's index equals
     * its page index.
     */
    private final LinearLayout mTabLayout;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;

    /**
     * Computed in onMeasure and handed to a tab only when addTab creates it; -1 means no limit.
     */
    private int mMaxTabWidth;
    /**
     * Last index passed to setCurrentItem; reused to recentre after a resize and after the tabs
     * are rebuilt.
     */
    private int mSelectedTabIndex;

    public interface OnTabReselectedListener {
        /**
         * Callback when a tab which is already selected by the user is reselected (ie. the user
         * has clicked the tab).
         */
        public void onTabReselected(int position);
    }
    private OnTabReselectedListener mTabReselectedListener;

    public ClubPageIndicator(Context context) {
        this(context, null);
    }

    public ClubPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        setHorizontalScrollBarEnabled(false);

        final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mTabLayout = new LinearLayout(getContext());
        addView(mTabLayout, lp);
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        mTabReselectedListener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An exact width makes the content fill the viewport, so the weighted tabs stretch across
        // it.
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        final int childCount = mTabLayout.getChildCount();
        if (childCount > 1 &&
                (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            // Example: a width of 1000 gives a limit of 400 with six tabs and 500 with two.
            if (childCount > 2) {
                mMaxTabWidth = (int)(MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            mMaxTabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        if (lockedExpanded && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrollable) size.
            setCurrentItem(mSelectedTabIndex);
        }
    }

    /**
     * Pending centring action, kept so it can be cancelled, replaced or posted again on reattach;
     * the runnable clears it once it has run.
     */
    private Runnable mTabSelector;

    private void animateToTab(final int position) {
        final View tabView = mTabLayout.getChildAt(position);
        // Only the latest request survives; an earlier pending scroll is cancelled.
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new Runnable() {
            public void run() {
                // Lines the tab's centre up with the strip's centre: a tab at left 600 and width
                // 200 in a 1000-wide strip gives 600 - 400 = 200. Posting defers this until layout
                // has placed the tab.
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                mTabSelector = null;
            }
        };
        post(mTabSelector);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTabSelector != null) {
            // Re-post the selector we saved
            post(mTabSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The reference is kept, so onAttachedToWindow can post it again.
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
    }

    private void addTab(Drawable drawable , final int index) {
        HomeTabView tabView = new HomeTabView(getContext(), mMaxTabWidth);
        tabView.setIndex(index);
        tabView.setFocusable(true);
        tabView.setOnClickListener(mTabClickListener);
        tabView.setPicto(drawable);

        // Width 0 with weight 1 gives every tab an equal share of the layout's width.
        mTabLayout.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public void onPageScrollStateChanged(int arg0) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(arg0);
        }
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (mListener != null) {
            mListener.onPageScrolled(arg0, arg1, arg2);
        }
    }

    public void onPageSelected(int arg0) {
        setCurrentItem(arg0);
        // The cast ties this indicator to ClubFragAdapter. The adapter hears of the page before
        // the external listener does.
        ClubFragAdapter adapter = (ClubFragAdapter)mViewPager.getAdapter();
        adapter.onPageSelected(arg0);
        if (mListener != null) {
            mListener.onPageSelected(arg0);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing, and a previous pager has its listener
        // cleared. No tabs are built here; notifyDataSetChanged does that.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.setOnPageChangeListener(null);
        }
        final PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        // This takes the pager's listener slot, so other code must register through
        // setOnPageChangeListener on this strip to keep receiving events.
        view.setOnPageChangeListener(this);
    }

    @Override
    public void notifyDataSetChanged() {
        // Clears the old tabs and builds a new set from the adapter's current count.
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        final int count = adapter.getCount();

        // The adapter must implement CustomIndicatorPager, since each tab shows only the icon it
        // supplies.
        CustomIndicatorPager indicatorPager = (CustomIndicatorPager)adapter;
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }
            addTab(indicatorPager.getPicto(i) , i);
        }
        if (mSelectedTabIndex > count) {
            mSelectedTabIndex = count - 1;
        }
        // Reapplies the stored selection to the new tabs and starts the centring scroll.
        setCurrentItem(mSelectedTabIndex);
        requestLayout();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Throws until setViewPager has bound a pager.
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedTabIndex = item;
        mViewPager.setCurrentItem(item);

        final int tabCount = mTabLayout.getChildCount();
        // One tab is selected when item is in range. An out-of-range item selects none and starts
        // no scroll.
        for (int i = 0; i < tabCount; i++) {
            final View child = mTabLayout.getChildAt(i);
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected) {
                animateToTab(item);
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Receives the pager's events after this strip has handled them.
        mListener = listener;
    }
}
