/*
 * Provides one process-wide map from string keys to softly held bitmaps, created on first use
 * through the nested holder class.
 */
package com.galvimex.andlfp.image;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class SoftReferenceCache {

	public static HashMap<String, SoftReference<Bitmap>> getCache() {
		return SingletonHolder.Cache;
	}

	private static class SingletonHolder {
		private final static HashMap<String, SoftReference<Bitmap>> Cache = new HashMap<String, SoftReference<Bitmap>>();
	};
}
