/*
 * Carries a stadium name and an attendance figure for a match, read from two JSON keys or from a
 * Parcel. The string is written before the int and read back in that order.
 */
package com.galvimex.andlfp.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.helpers.DataUtil;

import org.json.JSONObject;

public class MatchStadium implements Parcelable {

    private final static String MATCH_STADE_NAME = "match_stade_name";
    private final static String MATCH_AFFLUENCE = "match_affluence";

    public final String match_stade_name;
    public final int match_affluence;

    public MatchStadium(JSONObject object) {
        match_stade_name = DataUtil.manageString(object, MATCH_STADE_NAME);
        // The attendance count is read as an int through DataUtil, with no default argument given
        // here.
        match_affluence = DataUtil.manageInt(object, MATCH_AFFLUENCE);
    }

    public MatchStadium(Parcel in) {
        match_stade_name = in.readString();
        match_affluence = in.readInt();
    }

    /**
     * Returns 0 because nothing in the Parcel is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(match_stade_name);
        parcel.writeInt(match_affluence);
    }

    public static final Parcelable.Creator<MatchStadium> CREATOR = new Parcelable.Creator<MatchStadium>() {
        public MatchStadium createFromParcel(Parcel in) {
            return new MatchStadium(in);
        }

        public MatchStadium[] newArray(int size) {
            return new MatchStadium[size];
        }
    };
}
