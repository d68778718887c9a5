/*
 * Builds base Intents that name a target activity explicitly and carry no extras or flags. Callers
 * such as ActivityHelper copy them and add category extras and flags. getLigue1ActionIntent always
 * targets NewsActivity, so every competition's news screen starts from it and differs only in what
 * the caller adds.
 */
package com.galvimex.andlfp.helpers;

import android.content.Context;
import android.content.Intent;

import com.galvimex.andlfp.home.HomeActivity;
import com.galvimex.andlfp.news.NewsActivity;
import com.galvimex.andlfp.phone.AlertsActivity;
import com.galvimex.andlfp.phone.AlertsListTeamActivity;
import com.galvimex.twitternetcolib.TwitterConnexionActivity;

public class IntentActionHelper {

	public static Intent getHomeActionIntent(Context context) {
		return new Intent(context, HomeActivity.class);
}

	public static Intent getLigue1ActionIntent(Context context) {
		return new Intent(context, NewsActivity.class);
	}

	public static Intent getTwitterConnexionIntent(Context context) {
		return new Intent(context, TwitterConnexionActivity.class);
	}

	public static Intent getAlertsActionIntent(Context context) {
		return new Intent(context, AlertsActivity.class);
	}

	public static Intent getAlertsTeamsActionIntent(Context context) {
		return new Intent(context, AlertsListTeamActivity.class);
	}

}
