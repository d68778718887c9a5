/*
 * Stores the alert teams as JSON in the default SharedPreferences and sends OneSignal tags for
 * each team's alert types. setContext must run before any read or write, because getPrefs uses the
 * stored context. Each tag is built from TEAM_TAG as lfp_team_<team_id>_<comp_id>_<postfix>. For
 * example, team 12 in competition 3 with PERIOD gives lfp_team_12_3_start_match and
 * lfp_team_12_3_end-match.
 */
package com.galvimex.lfplib.alert;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galvimex.lfplib.bo.AlertTeam;
import com.galvimex.lfplib.data.LfpApi;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlertsUtils {
    private static final String PREF_ALERTED_TEAMS = "pref_alerted_teams";

    private static final String TAG_GOAL = "goal";
    private static final String TAG_START_MATCH = "start_match";
    private static final String TAG_END_MATCH = "end-match";
    private static final String TAG_LINEUP = "lineups";

    private static final String TEAM_TAG = "lfp_team_%s_%s_%s";

    private static Context sContext;

    private AlertsUtils() {
    }

    public static void setContext(Context context) {
        sContext = context;
    }

    private static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(sContext);
    }

    public static AlertSavedTeams getAlertedTeams() {
        SharedPreferences prefs = getPrefs();
        // With no saved value, an empty set is returned instead of null.
        if (prefs.contains(PREF_ALERTED_TEAMS)) {
            return LfpApi.GSON.fromJson(prefs.getString(PREF_ALERTED_TEAMS, null),
                    AlertSavedTeams.class);
        } else {
            return new AlertSavedTeams();
        }
    }

    public static void setAlertedTeams(AlertSavedTeams savedTeams) {
        SharedPreferences prefs = getPrefs();
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        prefs.edit().putString(PREF_ALERTED_TEAMS, LfpApi.GSON.toJson(savedTeams)).apply();
    }

    /**
     * Sends "true" or "false" under every tag of the given type, so PERIOD sets two tags at once.
     */
    public static void sendTag(AlertTeam team, AlertType type, boolean value) {
        for (String tag : type.getTags(team)) {
            OneSignal.sendTag(tag, String.valueOf(value));
        }
    }

    public enum AlertType {
        GOALS(TAG_GOAL),
        PERIOD(TAG_START_MATCH, TAG_END_MATCH),
        LINEUP(TAG_LINEUP);

        /**
         * Holds one postfix per tag, so the number of tags a type produces equals the number of
         * postfixes.
         */
        private final String[] postfixes;

        AlertType(String... postfixes) {
            this.postfixes = postfixes;
        }

        public List<String> getTags(AlertTeam team) {
            List<String> tags = new ArrayList<>();
            for (String postfix : postfixes) {
                tags.add(String.format(Locale.ENGLISH, TEAM_TAG, team.team_id, team.comp_id,
                        postfix));
            }
            return tags;
        }
    }

}
