package com.galvimex.asyncimageview;

import android.graphics.Bitmap;

/**
 * Transformation applied by an AsyncImageView to each downloaded bitmap before it is shown.
 * It runs on the loading thread.
 */
public interface ImageProcessor {

    Bitmap processImage(Bitmap bitmap);
}
