/*
 * Supplies a drawable for each pager position, used by a custom indicator.
 */
package com.galvimex.andlfp.abstracts;

import android.graphics.drawable.Drawable;

public interface CustomIndicatorPager {

	public Drawable getPicto(int positions);
}
