/*
 * Holds the teams chosen for alerts as a Gson-mapped list and writes the whole object back through
 * AlertsUtils after every change. The list can be null, for example when the JSON has no "teams"
 * entry, so each method checks for that first.
 */
package com.galvimex.lfplib.alert;

import com.google.gson.annotations.SerializedName;
import com.galvimex.lfplib.bo.AlertTeam;

import java.util.ArrayList;
import java.util.List;

public class AlertSavedTeams {
    @SerializedName("teams")
    private List<AlertTeam> teams;

    public List<AlertTeam> getTeams() {
        // When the list is null a new empty list is returned that is not kept, so adding to it
        // changes nothing.
        return (teams != null) ? teams : new ArrayList<AlertTeam>();
    }

    public AlertTeam getAlertTeamById(long teamId) {
        if (teams != null) {
            for (AlertTeam team : teams) {
                // Teams are matched by team_id only, and the first match wins.
                if (team.team_id == teamId) {
                    return team;
                }
            }
        }

        return null;
    }

    public void removeAlertTeam(AlertTeam alertTeam) {
        if (teams != null) {
            // When no team matches, the lookup gives null and the list is left as it was.
            teams.remove(getAlertTeamById(alertTeam.team_id));
        }
        // The set is saved even when nothing was removed.
        AlertsUtils.setAlertedTeams(this);
    }

    public void updateAlerTeam(AlertTeam alertTeam) {
        if (teams == null) {
            teams = new ArrayList<>();
        }

        // Teams are matched by team_id. A match is replaced in place, otherwise the team
        // is appended.
        int index = teams.indexOf(getAlertTeamById(alertTeam.team_id));
        if (index >= 0) {
            teams.set(index, alertTeam);
        } else {
            teams.add(alertTeam);
        }
        AlertsUtils.setAlertedTeams(this);
    }
}
