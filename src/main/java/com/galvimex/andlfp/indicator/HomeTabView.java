package com.galvimex.andlfp.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galvimex.andlfp.R;

/**
 * Icon tab of a page indicator: it knows its page index, shows its picto, marks the selected
 * state with the tab indicator background and is never wider than maxTabWidth (when > 0).
 */
public class HomeTabView extends ImageView {

    private final int mMaxTabWidth;
    private int mIndex;

    public HomeTabView(Context context, int maxTabWidth) {
        super(context);
        mMaxTabWidth = maxTabWidth;
        setBackgroundResource(R.drawable.vpi__tab_indicator);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mMaxTabWidth > 0 && getMeasuredWidth() > mMaxTabWidth) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(mMaxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setPicto(Drawable picto) {
        setImageDrawable(picto);
    }
}
