/*
 * Gives access to a Google Analytics Tracker for a given screen path.
 */
package com.galvimex.andlfp.abstracts;

import com.google.android.gms.analytics.Tracker;

public interface GoogleAnalyticsInterface {
	public Tracker getTracker(String path);
}
