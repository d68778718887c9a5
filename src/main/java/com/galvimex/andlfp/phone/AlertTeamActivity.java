/*
 * Lets the user pick which alert types to receive for one team: goals, periods or line-ups. The
 * team arrives as a parcelable extra. initViews prefers the copy already in the saved-teams store,
 * so the switches start from the saved flags. It then wires all three switches to one listener.
 * Each toggle rewrites the store: the team is removed when all switches are off; otherwise its
 * three flags are copied from the switches and it is updated. A tag for the toggled type and its
 * new state is then sent.
 */
package com.galvimex.andlfp.phone;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.BaseUpActivity;
import com.galvimex.lfplib.alert.AlertSavedTeams;
import com.galvimex.lfplib.alert.AlertsUtils;
import com.galvimex.lfplib.bo.AlertTeam;

/**
 * This Activity asks if user wants an alert of a single team.
 * <p>
 * The team is passed as Intent extra
 */
public class AlertTeamActivity extends BaseUpActivity {

    /**
     * Extra key written by getLaunchIntent and read in initViews.
     */
    public static final String EXTRA_TEAM = "extra_team";

    /**
     * Loaded in initViews; the listener writes every change through it.
     */
    private AlertSavedTeams savedTeams;

    private AlertTeam alertTeam;

    private SwitchCompat alertGoal;
    private SwitchCompat alertPeriod;
    private SwitchCompat alertLineup;

    @Override
    protected void initViews() {
        super.initViews();

        setWindowTitle(getString(R.string.alert_team));

        // The screen must be started with this extra set; team is used without a null check.
        final AlertTeam team = getIntent().getParcelableExtra(EXTRA_TEAM);

        savedTeams = AlertsUtils.getAlertedTeams();

        // Get the saved team if exist else we choose the given team
        AlertTeam savedTeam = savedTeams.getAlertTeamById(team.team_id);
        // A team alerted before starts from its saved flags; otherwise the passed team's flags are
        // used.
        alertTeam = savedTeam != null ? savedTeam : team;

        alertGoal = findViewById(R.id.alert_goal);
        // The state is set before the listener is attached, so filling the switches writes nothing
        // to the store and sends no tag.
        alertGoal.setChecked(alertTeam.alertGoal);
        alertGoal.setOnCheckedChangeListener(onCheckedChangeListener);

        alertPeriod = findViewById(R.id.alert_period);
        alertPeriod.setChecked(alertTeam.alertPeriod);
        alertPeriod.setOnCheckedChangeListener(onCheckedChangeListener);

        alertLineup = findViewById(R.id.alert_lineup);
        alertLineup.setChecked(alertTeam.alertLineup);
        alertLineup.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // If all three alert types are turned off we delete the exist team
            if (!alertGoal.isChecked() && !alertPeriod.isChecked() && !alertLineup.isChecked()) {
                savedTeams.removeAlertTeam(alertTeam);

            // If at least one type is checked we check or update the team
            } else {
                alertTeam.alertGoal = alertGoal.isChecked();
                alertTeam.alertPeriod = alertPeriod.isChecked();
                alertTeam.alertLineup = alertLineup.isChecked();
                savedTeams.updateAlerTeam(alertTeam);
            }

            // Only the toggled switch is reported: turning period off sends PERIOD with false,
            // even while goals stays on.
            final AlertsUtils.AlertType type = getType(buttonView.getId());
            AlertsUtils.sendTag(alertTeam, type, isChecked);
        }
    };

    /**
     * Maps a switch id to its alert type; an unknown id falls back to GOALS.
     */
    private AlertsUtils.AlertType getType(int buttonId) {
        switch (buttonId) {

            case R.id.alert_goal:
                return AlertsUtils.AlertType.GOALS;

            case R.id.alert_period:
                return AlertsUtils.AlertType.PERIOD;

            case R.id.alert_lineup:
                return AlertsUtils.AlertType.LINEUP;

            default:
                return AlertsUtils.AlertType.GOALS;
        }
    }

    /**
     * Builds the intent carrying the team that initViews expects under EXTRA_TEAM.
     */
    public static Intent getLaunchIntent(final Context context, final AlertTeam team) {
        return new Intent(context, AlertTeamActivity.class).putExtra(EXTRA_TEAM, team);
    }

    @Override
    public String getGoogleAnalyticsPageName() {
        return "AlertSelection";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alert_team;
    }

    @Override
    public int getMenuId() {
        return 0;
    }
}
