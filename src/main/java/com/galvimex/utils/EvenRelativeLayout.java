/*
 * Gives a RelativeLayout two background colors, read once from the EvenLayout attributes with
 * Utils' defaults as fallback. setEven applies one of the two, so a list can alternate row
 * backgrounds by position.
 */
package com.galvimex.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.galvimex.andlfp.R;

/**
 * RelativeLayout row of a striped list: setEven picks the evenColor or oddColor background.
 */
public class EvenRelativeLayout extends RelativeLayout {

    private final int mEvenColor;
    private final int mOddColor;

    public EvenRelativeLayout(Context context) {
        this(context, null);
    }

    public EvenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the one-argument constructor attrs is null, so both colors take the defaults. The
        // TypedArray is recycled after reading.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EvenLayout);
        mEvenColor = a.getColor(R.styleable.EvenLayout_evenColor, Utils.EVEN_COLOR);
        mOddColor = a.getColor(R.styleable.EvenLayout_oddColor, Utils.ODD_COLOR);
        a.recycle();
    }

    public void setEven(boolean even) {
        setBackgroundColor(even ? mEvenColor : mOddColor);
    }
}
