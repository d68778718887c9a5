/*
 * An expandable list that takes a touch stream away from its children only when the base list
 * would intercept it and the movement is more vertical than horizontal. Horizontal drags stay with
 * the children, and fading edges are turned off.
 */
package com.galvimex.andlfp.listviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

public class CustomExpandableListView extends ExpandableListView {
	View.OnTouchListener mGestureListener;
	private GestureDetector mGestureDetector;

	public CustomExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, new YScrollDetector());
		setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Because of the &&, the gesture detector sees an event only after the base list has
		// already chosen to intercept it.
		return super.onInterceptTouchEvent(event) && mGestureDetector.onTouchEvent(event);
	}

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// For example, a move of 3 px across and 10 px down returns true, while 10 px across
			// and 3 px down returns false.
			return Math.abs(distanceY) > Math.abs(distanceX);
		}
	}
}
