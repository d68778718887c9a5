/*
 * Builds the argument Bundles for registering and unregistering match and team alerts, using
 * shared key constants so the sender and receiver agree on names. Match bundles carry only the
 * match id; team bundles carry both the team id and the competition id. Register bundles add four
 * boolean flags, while unregister bundles hold only ids. RECEIVER_RESULT is the key that workers
 * such as GetListTeamAlert use for their parsed output.
 */
package com.galvimex.lfplib.helper;

import android.os.Bundle;

public class RequestManagerHelper {
	public final static String MATCH_ID = "matchId";
	public final static String COMP_ID = "compId";
	public final static String TEAM_ID = "teamId";
	
	public final static String BUT = "but";
	public final static String CARD = "card";
	public final static String TEMPS = "temps";
	public final static String COMPO = "compo";
	

	/**
	 * Stores each flag under its own key (BUT, CARD, TEMPS, COMPO), so the receiver must read them
	 * by those same constants.
	 */
	public static Bundle getRegisterMatchAlertBundle(final long matchId,final boolean but, final boolean card,final boolean temps,final boolean compo) {
		Bundle bundle = new Bundle();
		bundle.putLong(MATCH_ID, matchId);
		bundle.putBoolean(BUT, but);
		bundle.putBoolean(CARD, card);
		bundle.putBoolean(TEMPS, temps);
		bundle.putBoolean(COMPO, compo);
		return bundle;
	}

	public static Bundle getRegisterTeamAlertBundle(final long teamId,final long compId,final boolean but, final boolean card,final boolean temps,final boolean compo) {
		Bundle bundle = new Bundle();
		bundle.putLong(TEAM_ID, teamId);
		bundle.putLong(COMP_ID, compId);
		bundle.putBoolean(BUT, but);
		bundle.putBoolean(CARD, card);
		bundle.putBoolean(TEMPS, temps);
		bundle.putBoolean(COMPO, compo);
		return bundle;
	}
	
	public static Bundle getUnregisterMatchAlertBundle(final long matchId) {
		Bundle bundle = new Bundle();
		bundle.putLong(MATCH_ID, matchId);
		return bundle;
	}
	
	public static Bundle getUnregisterTeamAlertBundle(final long teamId,final long compId) {
		Bundle bundle = new Bundle();
		bundle.putLong(TEAM_ID, teamId);
		bundle.putLong(COMP_ID, compId);
		return bundle;
	}
	
	public static final String RECEIVER_RESULT = "result";
}
