/*
 * Records one substitution for a team: the minute, the team id, and the shirt numbers, ids and
 * names of the players coming in and going out. Values come from JSON keys through DataUtil or
 * from a Parcel. Both constructors and writeToParcel list the fields in the same order, ints
 * first, then longs, then strings, which the positional Parcel format requires.
 */
package com.galvimex.andlfp.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.helpers.DataUtil;

import org.json.JSONObject;

public class TeamSubstitution implements Parcelable {

    private final static String SUB_PLAYER_NAME_IN = "sub_player_name_in";
    private final static String SUB_PLAYER_NAME_OUT = "sub_player_name_out";
    private final static String SUB_MINUTE = "sub_minute";
    private final static String SUB_PLAYER_SHIRT_IN = "sub_player_shirt_in";
    private final static String SUB_PLAYER_SHIRT_OUT = "sub_player_shirt_out";
    private final static String FK_PLAYER_ID_IN = "fk_player_id_in";
    private final static String FK_PLAYER_ID_OUT = "fk_player_id_out";
    private final static String FK_TEAM_ID = "fk_team_id";

    /**
     * Only one minute value is kept here; unlike the card and goal records, there is no
     * added-minute field.
     */
    public final int sub_minute;
    public final int sub_player_shirt_out;
    public final int sub_player_shirt_in;
    public final long fk_player_id_out;
    public final long fk_player_id_in;
    public final long fk_team_id;
    public final String sub_player_name_out;
    public final String sub_player_name_in;


    public TeamSubstitution(JSONObject object) {
        // Each value is fetched by key, so the order of these JSON reads is free; only the Parcel
        // code depends on sequence.
        sub_minute = DataUtil.manageInt(object, SUB_MINUTE);
        sub_player_shirt_out = DataUtil.manageInt(object, SUB_PLAYER_SHIRT_OUT);
        sub_player_shirt_in = DataUtil.manageInt(object, SUB_PLAYER_SHIRT_IN);
        fk_player_id_out = DataUtil.manageLong(object, FK_PLAYER_ID_OUT);
        fk_player_id_in = DataUtil.manageLong(object, FK_PLAYER_ID_IN);
        fk_team_id = DataUtil.manageLong(object, FK_TEAM_ID);
        sub_player_name_out = DataUtil.manageString(object, SUB_PLAYER_NAME_OUT);
        sub_player_name_in = DataUtil.manageString(object, SUB_PLAYER_NAME_IN);
    }

    /**
     * Reads mirror writeToParcel one to one. For example, swapping the shirt_out and shirt_in
     * reads would silently exchange the two shirt numbers, because both are ints.
     */
    public TeamSubstitution(Parcel in) {
        sub_minute = in.readInt();
        sub_player_shirt_out = in.readInt();
        sub_player_shirt_in = in.readInt();
        fk_player_id_out = in.readLong();
        fk_player_id_in = in.readLong();
        fk_team_id = in.readLong();
        sub_player_name_out = in.readString();
        sub_player_name_in = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(sub_minute);
        parcel.writeInt(sub_player_shirt_out);
        parcel.writeInt(sub_player_shirt_in);
        parcel.writeLong(fk_player_id_out);
        parcel.writeLong(fk_player_id_in);
        parcel.writeLong(fk_team_id);
        parcel.writeString(sub_player_name_out);
        parcel.writeString(sub_player_name_in);
    }

    /**
     * Substitution's readParcelable calls use this CREATOR to rebuild each team's record.
     */
    public static final Parcelable.Creator<TeamSubstitution> CREATOR = new Parcelable.Creator<TeamSubstitution>() {
        public TeamSubstitution createFromParcel(Parcel in) {
            return new TeamSubstitution(in);
        }

        public TeamSubstitution[] newArray(int size) {
            return new TeamSubstitution[size];
        }
    };
}
