/*
 * Keeps a row of tabs in step with a ViewPager. setViewPager binds the pager, takes its page
 * change listener slot and builds the tabs; after that, each page change reaches onPageSelected,
 * which marks the tab, tells a MatchHomeAdapter and forwards the event to the listener set here.
 * mSelectedTabIndex survives rebuilds and is clamped to the new tab count. setViewPager must be
 * called before setCurrentItem or notifyDataSetChanged, because both use the bound pager.
 */
package com.galvimex.andlfp.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andlfp.abstracts.CustomIndicatorPager;
import com.galvimex.andlfp.adapters.MatchHomeAdapter;
import com.viewpagerindicator.PageIndicator;

/**
 * Row of icon tabs of the match screen, bound to its pager: one HomeTabView per page with the
 * adapter's picto, equal widths, the selected tab marked. A click on a tab selects its page; a
 * selected page is reported to a MatchHomeAdapter so that it can refresh the fragment.
 */
public class CustomMatchPageIndicator extends HorizontalScrollView implements PageIndicator {

    private final LinearLayout mTabLayout;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mSelectedTabIndex;

    /**
     * A tab only moves the pager; its selected state changes when the pager reports the new page
     * through onPageSelected.
     */
    private final View.OnClickListener mTabClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            mViewPager.setCurrentItem(((HomeTabView) view).getIndex());
        }
    };

    public CustomMatchPageIndicator(Context context) {
        this(context, null);
    }

    public CustomMatchPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the tab row to the scroll view's width, so the weighted tabs share that width
        // evenly.
        setFillViewport(true);
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (mViewPager == view) {
            return;
        }
        // Checked before any state changes, because notifyDataSetChanged reads the adapter at
        // once.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        if (mViewPager != null) {
            // Unhooks the old pager so its page events no longer drive these tabs.
            mViewPager.setOnPageChangeListener(null);
        }
        mViewPager = view;
        // Replaces any listener the pager had; a listener given to this indicator's
        // setOnPageChangeListener still gets every event forwarded.
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    /**
     * Rebuilds the tabs from the pager's adapter (no tab for an adapter without pictos).
     */
    @Override
    public void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        final PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter instanceof CustomIndicatorPager) {
            final int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                // -1 sets no width cap; the 0-width, weight-1 params below give each tab an equal
                // share.
                final HomeTabView tabView = new HomeTabView(getContext(), -1);
                tabView.setIndex(i);
                tabView.setFocusable(true);
                tabView.setOnClickListener(mTabClickListener);
                tabView.setPicto(((CustomIndicatorPager) adapter).getPicto(i));
                mTabLayout.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            // Keeps the selection in range: tab 4 selected with 3 tabs left becomes 2, and with 0
            // tabs it becomes 0.
            if (mSelectedTabIndex >= count) {
                mSelectedTabIndex = Math.max(0, count - 1);
            }
        }
        // Runs even for an adapter that is not a CustomIndicatorPager, so the pager still moves to
        // the kept index while no tabs are shown.
        setCurrentItem(mSelectedTabIndex);
        requestLayout();
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedTabIndex = item;
        mViewPager.setCurrentItem(item);
        final int tabCount = mTabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            mTabLayout.getChildAt(i).setSelected(i == item);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Comes first, so the tabs show the new page before the adapter and the external listener
        // hear of it.
        setCurrentItem(position);
        if (mViewPager.getAdapter() instanceof MatchHomeAdapter) {
            ((MatchHomeAdapter) mViewPager.getAdapter()).onPageSelected(position);
        }
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
