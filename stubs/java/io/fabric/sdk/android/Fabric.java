package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric (not served by any registry here): crash reporting is a remote service,
 * so starting kits does nothing.
 */
public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}
