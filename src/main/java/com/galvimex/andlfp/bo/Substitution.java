/*
 * Pairs the substitution records of both teams, taken from the t1 and t2 objects of a JSON entry,
 * and parcels them as nested Parcelables.
 */
package com.galvimex.andlfp.bo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Substitution implements Parcelable {

	private final static String T1 = "t1";
	private final static String T2 = "t2";

	public final TeamSubstitution sub1;
	public final TeamSubstitution sub2;

	public Substitution(JSONObject object) {
        // optJSONObject returns null when a key is absent, and that null is passed to the
        // TeamSubstitution constructor as it is.
        sub1 = new TeamSubstitution(object.optJSONObject(T1));
        sub2 = new TeamSubstitution(object.optJSONObject(T2));
    }

	public Substitution(Parcel in) {
		sub1 = in.readParcelable(getClass().getClassLoader());
		sub2 = in.readParcelable(getClass().getClassLoader());
	}

	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// sub1 is written first so that the Parcel constructor, which reads sub1 and then sub2,
		// lines up with it.
		parcel.writeParcelable(sub1, 0);
		parcel.writeParcelable(sub2, 0);
	}

	public static final Parcelable.Creator<Substitution> CREATOR = new Parcelable.Creator<Substitution>() {
		public Substitution createFromParcel(Parcel in) {
			return new Substitution(in);
		}

		public Substitution[] newArray(int size) {
			return new Substitution[size];
		}
	};
}
