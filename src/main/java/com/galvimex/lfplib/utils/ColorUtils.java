/*
 * Produces random opaque RGB colors with each channel in 30..219, since nextInt(190) gives 0..189
 * and 30 is added. getColorFromImage returns one such color.
 */
package com.galvimex.lfplib.utils;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

public class ColorUtils {
	public static int getColorFromImage(Context context, String muiAssets) {
		return generatedRandomColor();
	}
	public static int generatedRandomColor() {
		Random rnd = new Random();
		return Color.rgb(rnd.nextInt(190) + 30, rnd.nextInt(190) + 30, rnd.nextInt(190) + 30);
	}
}
