/*
 * Builds a new Bundle on each call, holding one request's parameters under the keys its worker
 * reads.
 */
package com.galvimex.andlfp.data;

import android.os.Bundle;

import com.galvimex.lfplib.worker.SubscribeCalendarWorker;

/**
 * Parameter bundles of the DataService requests; the keys are the ones their workers read.
 */
public class RequestManagerHelper {

	public static final String COMP = "comp";
	/**
	 * Written with putLong, so the reader must use getLong for this key.
	 */
	public static final String MATCH_ID = "matchId";

	/**
	 * GET_CALENDAR (GetCalendarWorker).
	 */
	public static Bundle getCalendarBundle(final String compKey) {
		Bundle bundle = new Bundle();
		bundle.putString(COMP, compKey);
		return bundle;
	}

	/**
	 * GET_FEUILLE_DE_MATCH (GetFeuilleDeMatchWorker).
	 */
	public static Bundle getFeuilleDeMatchBundle(final long matchId) {
		Bundle bundle = new Bundle();
		bundle.putLong(MATCH_ID, matchId);
		return bundle;
	}

	/**
	 * SUBSCRIBE_CALENDAR (SubscribeCalendarWorker).
	 */
	public static Bundle getSubscribeCalendarBundle(final String url, final String name, final String modelId) {
		Bundle bundle = new Bundle();
		// DataService's SAVE_CALENDAR reads its URL under this same key, so this bundle also
		// carries what that request needs.
		bundle.putString(SubscribeCalendarWorker.URL, url);
		bundle.putString(SubscribeCalendarWorker.NAME, name);
		bundle.putString(SubscribeCalendarWorker.MODEL_ID, modelId);
		return bundle;
	}
}
