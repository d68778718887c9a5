/*
 * Holds immutable alert flags for a single match and passes them through an Android Parcel.
 * writeToParcel writes match_id followed by the goal, time and lineup flags, each as a single byte
 * of 1 or 0. The Parcel constructor reads them back in the same order, so the two must be changed
 * together.
 */
package com.galvimex.lfplib.bo;

import android.os.Parcel;
import android.os.Parcelable;

public class AlertMatchDB implements Parcelable {

    public final long match_id;
    public final boolean alert_goal;
    public final boolean alert_time;
    public final boolean alert_lineup;

    public AlertMatchDB(long match_id, boolean alert_goal, boolean alert_time, boolean alert_lineup) {
        this.match_id = match_id;
        this.alert_goal = alert_goal;
        this.alert_time = alert_time;
        this.alert_lineup = alert_lineup;
    }

    public AlertMatchDB(Parcel in) {
        this.match_id = in.readLong();
        // Only a byte equal to 1 reads as true; any other value reads as false.
        this.alert_goal = in.readByte() == 1;
        this.alert_time = in.readByte() == 1;
        this.alert_lineup = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(match_id);
        dest.writeByte((byte) (alert_goal ? 1 : 0));
        dest.writeByte((byte) (alert_time ? 1 : 0));
        dest.writeByte((byte) (alert_lineup ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AlertMatchDB> CREATOR = new Parcelable.Creator<AlertMatchDB>() {
        @Override
        public AlertMatchDB createFromParcel(Parcel source) {
            return new AlertMatchDB(source);
        }

        @Override
        public AlertMatchDB[] newArray(int size) {
            return new AlertMatchDB[size];
        }
    };
}
