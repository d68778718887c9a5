/*
 * Returns the device's ANDROID_ID secure setting, read through the caller's content resolver, as
 * an identifier string.
 */
package com.galvimex.lfplib.helper;

import android.content.Context;

public class PrefsHelper {

    public static final String PREFS = "PREFS";

    public static final String UUID_PREF = "UUID_PREF";

    public static String getUUID(final Context context) {
        final String uuid = android.provider.Settings.Secure
                .getString(context.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
        return uuid;
    }
}
