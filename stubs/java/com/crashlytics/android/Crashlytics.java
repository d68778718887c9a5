package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics kit (not served by any registry here): crash reporting is a
 * remote service, so this kit only lets the app's start-up code run.
 */
public class Crashlytics extends Kit {
}
