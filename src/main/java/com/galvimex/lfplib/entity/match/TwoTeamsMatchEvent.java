/*
 * Pairs one event per team, built from a JSON object's "t1" and "t2" entries or restored from a
 * Parcel. Each entry becomes a GoalEvent when it has a goal_type key and a CardEvent otherwise,
 * and falls back to a plain MatchEvent when the lookup fails.
 */
package com.galvimex.lfplib.entity.match;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class TwoTeamsMatchEvent implements Parcelable {

	public MatchEvent matchEventT1;
	public MatchEvent matchEventT2;

	private static final String T1 = "t1";
	private static final String T2 = "t2";
	private static final String GOAL_TYPE = "goal_type";

	public TwoTeamsMatchEvent(JSONObject jsonObject) {

		// first event
		try {
			// getJSONObject throws JSONException when the key is missing or not an object, and the
			// catch below then stores an empty MatchEvent, so that failure never leaves the field
			// null.
			JSONObject jsonT1 = jsonObject.getJSONObject(T1);
			if (jsonT1 != null && jsonT1.has(GOAL_TYPE)) {
				matchEventT1 = new GoalEvent(jsonT1);
			} else {
				matchEventT1 = new CardEvent(jsonT1);
			}

		} catch (JSONException e) {
			matchEventT1 = new MatchEvent();
		}

		// 2nd Event
		try {
			JSONObject jsonT2 = jsonObject.getJSONObject(T2);
			if (jsonT2 != null && jsonT2.has(GOAL_TYPE)) {
				matchEventT2 = new GoalEvent(jsonT2);
			} else {
				matchEventT2 = new CardEvent(jsonT2);
			}

		} catch (JSONException e) {
			matchEventT2 = new MatchEvent();
		}
	}

	public TwoTeamsMatchEvent(Parcel readIn) {

		// Reads in the same order writeToParcel writes, T1 then T2; changing either side's order
		// swaps the two teams' events.
		matchEventT1 = readIn.readParcelable(MatchEvent.class.getClassLoader());
		matchEventT2 = readIn.readParcelable(MatchEvent.class.getClassLoader());

	}

	public static final Parcelable.Creator<TwoTeamsMatchEvent> CREATOR = new Parcelable.Creator<TwoTeamsMatchEvent>() {
		public TwoTeamsMatchEvent createFromParcel(Parcel readIn) {
			return new TwoTeamsMatchEvent(readIn);
		}

		public TwoTeamsMatchEvent[] newArray(int size) {
			return new TwoTeamsMatchEvent[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeParcelable(matchEventT1, 0);
		dest.writeParcelable(matchEventT2, 0);
	}

}
