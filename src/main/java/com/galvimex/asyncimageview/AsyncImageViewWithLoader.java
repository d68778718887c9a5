package com.galvimex.asyncimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * AsyncImageView with a progress wheel over it while its image is being loaded.
 */
public class AsyncImageViewWithLoader extends FrameLayout {

    private final AsyncImageView mImageView;
    private final ProgressBar mProgressBar;

    public AsyncImageViewWithLoader(Context context) {
        this(context, null);
    }

    public AsyncImageViewWithLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new AsyncImageView(context) {
            @Override
            protected void onLoadFinished(boolean success) {
                mProgressBar.setVisibility(View.GONE);
            }
        };
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(View.GONE);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * The wheel shows from here until the image is shown or could not be had.
     */
    public void setUrl(String url) {
        mProgressBar.setVisibility(url == null || url.length() == 0 ? View.GONE : View.VISIBLE);
        mImageView.setUrl(url);
    }
}
