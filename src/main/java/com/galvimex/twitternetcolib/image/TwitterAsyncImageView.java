/*
 * Every constructor of this image view installs a TwitterThumbnailImageProcessor as its
 * transformation, so each image it loads passes through that processor.
 */
package com.galvimex.twitternetcolib.image;

import android.content.Context;
import android.util.AttributeSet;

import com.galvimex.asyncimageview.AsyncImageView;

public class TwitterAsyncImageView extends AsyncImageView {

    public TwitterAsyncImageView(Context context) {
        super(context);
        initImageProcessor(null);
    }

    public TwitterAsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initImageProcessor(attrs);
    }

    public TwitterAsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initImageProcessor(attrs);
    }

    /**
     * The attrs argument is not read: each constructor path installs the same processor from the
     * view's own context.
     */
    protected void initImageProcessor(AttributeSet attrs) {
        setTransformation(new TwitterThumbnailImageProcessor(getContext()));
    }
}
