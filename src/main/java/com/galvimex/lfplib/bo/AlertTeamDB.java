/*
 * Holds immutable alert flags for one team within one competition and passes them through a
 * Parcel. The Parcel order is team_id, comp_id, then the goal, time and lineup flags, each written
 * as a byte of 1 or 0. The Parcel constructor reads the same order back, so both must change
 * together.
 */
package com.galvimex.lfplib.bo;

import android.os.Parcel;
import android.os.Parcelable;

public class AlertTeamDB implements Parcelable {

    public final long team_id;
    public final long comp_id;
    public final boolean alert_goal;
    public final boolean alert_time;
    public final boolean alert_lineup;

    public AlertTeamDB(long team_id, long comp_id, boolean alert_goal, boolean alert_time, boolean alert_lineup) {
        this.team_id = team_id;
        this.comp_id = comp_id;
        this.alert_goal = alert_goal;
        this.alert_time = alert_time;
        this.alert_lineup = alert_lineup;
    }

    public AlertTeamDB(Parcel in) {
        this.team_id = in.readLong();
        this.comp_id = in.readLong();
        // Only a byte equal to 1 reads as true.
        this.alert_goal = in.readByte() == 1;
        this.alert_time = in.readByte() == 1;
        this.alert_lineup = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.team_id);
        dest.writeLong(this.comp_id);
        dest.writeByte((byte) (this.alert_goal ? 1 : 0));
        dest.writeByte((byte) (this.alert_time ? 1 : 0));
        dest.writeByte((byte) (this.alert_lineup ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<AlertTeamDB> CREATOR = new Parcelable.Creator<AlertTeamDB>() {
        @Override
        public AlertTeamDB createFromParcel(Parcel source) {
            return new AlertTeamDB(source);
        }

        @Override
        public AlertTeamDB[] newArray(int size) {
            return new AlertTeamDB[size];
        }
    };
}
