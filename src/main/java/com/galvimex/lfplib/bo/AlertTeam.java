/*
 * Describes a team and competition together with its goal, period and lineup alert choices. It is
 * mapped to JSON by Gson through the @SerializedName keys and passed between components as a
 * Parcelable. The Parcel order is team_id, team_name, team_logo, comp_id, comp_key, then the three
 * flags as ints. The Parcel constructor must keep that order.
 */
package com.galvimex.lfplib.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AlertTeam implements Parcelable {

    private static final String TEAM_ID_FFF = "team_id_fff";
    private static final String TEAM_NAME = "team_name";
    private static final String TEAM_LOGO = "team_logo";
    private static final String COMP_ID = "comp_id";
    private static final String COMP_KEY = "comp_key";

    @SerializedName(COMP_KEY)
    public final String comp_key;

    @SerializedName(COMP_ID)
    public final long comp_id;

    /**
     * The JSON key is team_id_fff, while the code reads the field as team_id, which
     * AlertSavedTeams uses for matching and AlertsUtils puts in tag names.
     */
    @SerializedName(TEAM_ID_FFF)
    public final long team_id;

    @SerializedName(TEAM_NAME)
    public final String team_name;

    @SerializedName(TEAM_LOGO)
    public final String team_logo;

    /**
     * These flags are not final, so they can be changed on an existing instance before it is
     * saved.
     */
    @SerializedName("alert_goal")
    public boolean alertGoal;

    @SerializedName("alert_period")
    public boolean alertPeriod;

    @SerializedName("alert_lineup")
    public boolean alertLineup;

    public AlertTeam(Parcel in) {
        this.team_id = in.readLong();
        this.team_name = in.readString();
        this.team_logo = in.readString();
        this.comp_id = in.readLong();
        this.comp_key = in.readString();
        // Any positive int reads as true, while writeToParcel writes only 1 or 0.
        this.alertGoal = in.readInt() > 0;
        this.alertPeriod = in.readInt() > 0;
        this.alertLineup = in.readInt() > 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.team_id);
        dest.writeString(this.team_name);
        dest.writeString(this.team_logo);
        dest.writeLong(this.comp_id);
        dest.writeString(this.comp_key);
        dest.writeInt(alertGoal ? 1 : 0);
        dest.writeInt(alertPeriod ? 1 : 0);
        dest.writeInt(alertLineup ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AlertTeam> CREATOR = new Parcelable.Creator<AlertTeam>() {
        @Override
        public AlertTeam createFromParcel(Parcel source) {
            return new AlertTeam(source);
        }

        @Override
        public AlertTeam[] newArray(int size) {
            return new AlertTeam[size];
        }
    };
}
