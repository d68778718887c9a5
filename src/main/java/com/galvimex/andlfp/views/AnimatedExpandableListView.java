/*
 * Runs each group's expand or collapse as a ValueAnimator kept in the adapter's mAnimations under
 * the group position. While that entry exists, the adapter's final getChildrenCount and
 * getChildView put one AnimatingRows row in place of the group's children, and each animation
 * frame requests a layout so that row re-measures. An expand opens the group at once; a collapse
 * keeps it open until the animator ends and only then closes it. The end listener removes the
 * entry, so the real rows return.
 */
package com.galvimex.andlfp.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

/**
 * ExpandableListView whose groups open and close with an animation: while a group animates, the
 * adapter shows one child row holding all the real child rows, whose height grows from 0 to
 * their full height (expand) or shrinks to 0 (collapse). The adapter must be an
 * AnimatedExpandableListAdapter.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final long ANIMATION_DURATION = 300;

    /**
     * Null for any other adapter; both animated methods then just expand or collapse with no
     * animation.
     */
    private AnimatedExpandableListAdapter mAdapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter instanceof AnimatedExpandableListAdapter ? (AnimatedExpandableListAdapter) adapter : null;
    }

    /**
     * @return false if the group was already expanded or is animating
     */
    public boolean expandGroupWithAnimation(int groupPos) {
        if (mAdapter == null) {
            return expandGroup(groupPos);
        }
        if (isGroupExpanded(groupPos) || mAdapter.mAnimations.get(groupPos) != null) {
            return false;
        }
        // Registered before expandGroup so the first layout of the opened group already gets the
        // single row at height 0 instead of the full rows.
        animate(groupPos, true);
        return expandGroup(groupPos);
    }

    /**
     * @return false if the group was already collapsed or is animating
     */
    public boolean collapseGroupWithAnimation(int groupPos) {
        if (mAdapter == null) {
            return collapseGroup(groupPos);
        }
        if (!isGroupExpanded(groupPos) || mAdapter.mAnimations.get(groupPos) != null) {
            return false;
        }
        animate(groupPos, false);
        // The group stays expanded here. The refresh swaps its real rows for the shrinking row,
        // and the real collapse waits for the animation's end, so true is returned before the
        // group closes.
        mAdapter.notifyDataSetChanged();
        return true;
    }

    private void animate(final int groupPos, final boolean expanding) {
        final AnimatedExpandableListAdapter adapter = mAdapter;
        final ValueAnimator animator = expanding ? ValueAnimator.ofFloat(0f, 1f) : ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(ANIMATION_DURATION);
        adapter.mAnimations.put(groupPos, animator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removed first so collapseGroup and the refresh below see the real child count
                // again; the adapter captured at the start is cleared even if setAdapter has
                // swapped it since.
                adapter.mAnimations.remove(groupPos);
                if (!expanding) {
                    collapseGroup(groupPos);
                }
                adapter.notifyDataSetChanged();
            }
        });
        animator.start();
    }

    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * Running animation of each animating group.
         */
        private final SparseArray<ValueAnimator> mAnimations = new SparseArray<ValueAnimator>();

        public abstract int getRealChildrenCount(int groupPosition);

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        @Override
        public final int getChildrenCount(int groupPosition) {
            return mAnimations.get(groupPosition) != null ? 1 : getRealChildrenCount(groupPosition);
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final ValueAnimator animator = mAnimations.get(groupPosition);
            if (animator == null) {
                // A recycled AnimatingRows is never passed to the subclass as convertView, since
                // it is not one of the subclass's own rows.
                return getRealChildView(groupPosition, childPosition, isLastChild, convertView instanceof AnimatingRows ? null : convertView, parent);
            }
            // Built anew on each call from every real row, none recycled: a group of 3 children
            // shows as 1 child holding 3 rows, the last flagged isLastChild.
            final AnimatingRows rows = new AnimatingRows(parent.getContext(), animator);
            final int count = getRealChildrenCount(groupPosition);
            for (int i = 0; i < count; i++) {
                rows.addView(getRealChildView(groupPosition, i, i == count - 1, null, parent));
            }
            return rows;
        }
    }

    /**
     * The child rows of an animating group, cut to the animated fraction of their height.
     */
    private static class AnimatingRows extends LinearLayout {

        private final ValueAnimator mAnimator;

        AnimatingRows(Context context, ValueAnimator animator) {
            super(context);
            mAnimator = animator;
            setOrientation(VERTICAL);
            // The row goes straight into the list, whose children carry AbsListView.LayoutParams.
            setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The rows are measured at full natural height, then scaled: a full height of 300 px
            // at animated value 0.5 gives 150, with the int cast truncating any fraction.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredHeight() * (Float) mAnimator.getAnimatedValue()));
        }
    }
}
