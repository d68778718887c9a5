/*
 * An AsyncImageView that applies the Twitter thumbnail transformation to its images. Each of the
 * three constructors calls initImageProcessor after the base constructor. That method ignores the
 * attributes and installs a TwitterThumbnailImageProcessor built from the view's context.
 */
package com.galvimex.andlfp.image;

import android.content.Context;
import android.util.AttributeSet;

import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.twitternetcolib.image.TwitterThumbnailImageProcessor;

public class TwitterAsyncImageView extends AsyncImageView
{
    public TwitterAsyncImageView(final Context pContext)
    {
        super(pContext);
        initImageProcessor(null);
    }

    public TwitterAsyncImageView(final Context pContext, final AttributeSet attrs, final int defStyle)
    {
        super(pContext, attrs, defStyle);
        initImageProcessor(attrs);
    }

    public TwitterAsyncImageView(final Context pContext, final AttributeSet attrs)
    {
        super(pContext, attrs);
        initImageProcessor(attrs);
    }

    protected void initImageProcessor(final AttributeSet attr)
    {
        setTransformation(new TwitterThumbnailImageProcessor(getContext()));
    }
}
