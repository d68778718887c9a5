/*
 * Builds the two teams' lineup lists from a JSON feed nested as flux, then Lineup, and parcels
 * them as two lists. Each array entry supplies one item per team, so team1 and team2 grow in step
 * and end with equal sizes.
 */
package com.galvimex.andlfp.bo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Lineup implements Parcelable {

    private final String MAIN_FEED = "flux";
    private final String LINEUP_FEED = "Lineup";
    private final String TEAM1_KEY = "t1";
    private final String TEAM2_KEY = "t2";

    /**
     * The lists are created by field initialisers, which run before either constructor body, so
     * readList and add always have a target.
     */
    public final ArrayList<LineupItem> team1 = new ArrayList<LineupItem>();
    public final ArrayList<LineupItem> team2 = new ArrayList<LineupItem>();

    public Lineup(Parcel in) {
        in.readList(team1, LineupItem.class.getClassLoader());
        in.readList(team2, LineupItem.class.getClassLoader());
    }

    public Lineup(JSONObject object) {
        JSONObject subJson = object.optJSONObject(MAIN_FEED);
        if (subJson != null) {
            JSONArray subArray = subJson.optJSONArray(LINEUP_FEED);
            // A missing array gives size 0 and the loop is skipped, leaving both lists empty. For
            // example, an array of 3 entries yields 3 items in team1 and 3 in team2.
            int size = subArray != null ? subArray.length() : 0;
            if (subArray != null && size > 0) {
                for (int  i=0 ; i < size ; i++) {
                    team1.add(new LineupItem(subArray.optJSONObject(i).optJSONObject(TEAM1_KEY)));
                    team2.add(new LineupItem(subArray.optJSONObject(i).optJSONObject(TEAM2_KEY)));
                }
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(team1);
        parcel.writeList(team2);
    }

    public static final Parcelable.Creator<Lineup> CREATOR = new Parcelable.Creator<Lineup>() {
        public Lineup createFromParcel(Parcel in) {
            return new Lineup(in);
        }

        public Lineup[] newArray(int size) {
            return new Lineup[size];
        }
    };
}
