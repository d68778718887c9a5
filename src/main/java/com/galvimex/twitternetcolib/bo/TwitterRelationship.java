/*
 * Relationship entry holding a user's ids, names and connection labels, built from JSON or from a
 * Parcel. The JSON constructor copies every connection string except "none", so an entry whose
 * only connection is "none" ends with an empty list. isFollowing and isFollowedBy then look for
 * the "following" and "followed_by" labels in that list.
 */
package com.galvimex.twitternetcolib.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.helpers.DataUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TwitterRelationship implements Parcelable {

	public final long id;
	public final String name;
	public final ArrayList<String> connections;
	public final String screen_name;
	public final String id_str;

	private static final String ID_STR = "id_str";
	private static final String SCREEN_NAME = "screen_name";
	private static final String CONNECTIONS = "connections";
	private static final String NAME = "name";
	private static final String ID = "id";
	private static final String FOLLOWED_BY = "followed_by";
	private static final String FOLLOWING = "following";
	private static final String NONE = "none";

	public TwitterRelationship(Parcel in) {
		// Created before readList because readList appends into an existing list. Field order must
		// match writeToParcel: id, name, screen_name, connections, id_str.
		connections = new ArrayList<String>();
		id = in.readLong();
		name = in.readString();
		screen_name = in.readString();
		in.readList(connections, String.class.getClassLoader());
		id_str = in.readString();
	}

	public TwitterRelationship(JSONObject jsonObject) {
		connections = new ArrayList<String>();
		id = DataUtil.manageLong(jsonObject, ID);
		name = DataUtil.manageString(jsonObject, NAME);
		screen_name = DataUtil.manageString(jsonObject, SCREEN_NAME);
		id_str = DataUtil.manageString(jsonObject, ID_STR);

		JSONArray arrayConnections = jsonObject.optJSONArray(CONNECTIONS);
		// Each element is taken as text through optString; for example ["following","none"] yields
		// ["following"].
		for (int i = 0; i < arrayConnections.length(); ++i) {
			if (!arrayConnections.optString(i).equals(NONE)) {
				connections.add(arrayConnections.optString(i));
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeString(screen_name);
		dest.writeList(connections);
		dest.writeString(id_str);
	}

	public boolean isFollowing() {
		// The two checks are independent; connections ["following","followed_by"] makes both
		// isFollowing and isFollowedBy true.
		return connections != null && connections.size() != 0 && connections.contains(FOLLOWING);
	}

	public boolean isFollowedBy() {
		return connections != null && connections.size() != 0 && connections.contains(FOLLOWED_BY);
	}

	public static final Parcelable.Creator<TwitterRelationship> CREATOR = new Parcelable.Creator<TwitterRelationship>() {
		public TwitterRelationship createFromParcel(Parcel in) {
			return new TwitterRelationship(in);
		}

		public TwitterRelationship[] newArray(int size) {
			return new TwitterRelationship[size];
		}
	};
}
