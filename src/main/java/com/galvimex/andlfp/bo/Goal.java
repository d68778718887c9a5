/*
 * Pairs the goal records of both teams, taken from t1 and t2 of a JSON object. It parcels them as
 * two nested Parcelables, written and read in the same order: goal1, then goal2.
 */
package com.galvimex.andlfp.bo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Goal implements Parcelable {
	
	private final static String T1 = "t1";
	private final static String T2 = "t2";
	
	public final TeamGoal goal1;
	public final TeamGoal goal2;

	public Goal(JSONObject object) {
		goal1 = new TeamGoal(object.optJSONObject(T1));
        goal2 = new TeamGoal(object.optJSONObject(T2));
	}
	
	public Goal(Parcel in) {
		// readParcelable needs a class loader that can find TeamGoal, and Goal's own loader serves
		// because both classes are in the same package.
		goal1 = in.readParcelable(getClass().getClassLoader());
		goal2 = in.readParcelable(getClass().getClassLoader());
	}
	
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeParcelable(goal1, 0);
		parcel.writeParcelable(goal2, 0);
	}
	
	public static final Parcelable.Creator<Goal> CREATOR = new Parcelable.Creator<Goal>() {
		public Goal createFromParcel(Parcel in) {
			return new Goal(in);
		}

		public Goal[] newArray(int size) {
			return new Goal[size];
		}
	};
}
