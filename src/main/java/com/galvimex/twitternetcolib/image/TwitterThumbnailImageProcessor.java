/*
 * Makes a new bitmap the same size as the input and paints it as one rounded rectangle filled with
 * the input, so pixels outside the rounded corners stay transparent. The input bitmap itself is
 * not drawn on.
 */
package com.galvimex.twitternetcolib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.galvimex.asyncimageview.ImageProcessor;

/**
 * Avatar thumbnails of the Twitter lists: the bitmap with rounded corners.
 */
public class TwitterThumbnailImageProcessor implements ImageProcessor {

    private static final float CORNER_RADIUS_DP = 5;

    private final float mRadius;

    public TwitterThumbnailImageProcessor(Context context) {
        // Converts the 5 dp radius to pixels; at density 2.0 the corners get a 10 px radius.
        mRadius = CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public Bitmap processImage(Bitmap bitmap) {
        // ARGB_8888 keeps an alpha channel, which the cut-off corners need to be transparent.
        final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The rectangle covers the whole bitmap, so the shader lays the input one to one and its
        // clamp mode never has to stretch edge pixels.
        new Canvas(output).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), mRadius, mRadius, paint);
        return output;
    }
}
