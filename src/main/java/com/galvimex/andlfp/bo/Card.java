/*
 * Holds a pair of per-team card records, t1 and t2, built either from a JSON object or from a
 * Parcel. The Parcel constructor reads the two entries in the same order that writeToParcel writes
 * them, so the two methods must change together.
 */
package com.galvimex.andlfp.bo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Card implements Parcelable {

    private final static String T1 = "t1";
    private final static String T2 = "t2";

    public final TeamCard card1;
    public final TeamCard card2;

    public Card(JSONObject object) {
        card1 = new TeamCard(object.optJSONObject(T1));
        card2 = new TeamCard(object.optJSONObject(T2));
    }

    public Card(Parcel in) {
        // getClass().getClassLoader() is Card's own loader, which can also load TeamCard because
        // both classes are in the same package.
        card1 = in.readParcelable(getClass().getClassLoader());
        card2 = in.readParcelable(getClass().getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(card1, 0);
        parcel.writeParcelable(card2, 0);
    }

    public static final Parcelable.Creator<Card> CREATOR = new Parcelable.Creator<Card>() {
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        public Card[] newArray(int size) {
            return new Card[size];
        }
    };
}
