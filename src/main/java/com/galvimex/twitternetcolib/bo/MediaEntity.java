/*
 * Media entity of a status, built either from its JSON object, with string fields read through
 * DataUtil.manageString, or from a Parcel. writeToParcel and the Parcel constructor must keep the
 * same field order, and isPhoto compares the type field case-insensitively.
 */
package com.galvimex.twitternetcolib.bo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.foxykeep.datadroid.helpers.DataUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaEntity implements Parcelable {
		
	public static final String TYPE_PHOTO = "photo"; 
	
	public final String expanded_url;
	public int[]      indices;
	public final String display_url;
	public final String url;
	public final String media_url;
	public final String type;

	// JSON Fields
	private static final String EXPANDED_URL = "expanded_url";
	private static final String INDICES = "indices";
	private static final String DISPLAY_URL = "display_url";
	private static final String URL = "url";
	private static final String MEDIA_URL = "media_url";
	private static final String TYPE = "type";

	public MediaEntity(JSONObject jsonObject) {
		expanded_url = DataUtil.manageString(jsonObject, EXPANDED_URL);
		media_url = DataUtil.manageString(jsonObject, MEDIA_URL);
		type = DataUtil.manageString(jsonObject, TYPE);

		try {
			JSONArray indicesArray = jsonObject.optJSONArray(INDICES);
			// The array is created before any read, so a missing indices array or a bad entry is
			// swallowed by the catch and leaves zeros. For example, a missing second entry gives
			// {start, 0}, and indices stays non-null for writeIntArray.
			indices = new int[2];
			indices[0] = indicesArray.getInt(0);
			indices[1] = indicesArray.getInt(1);
		} catch (Exception e) {
		}

		display_url = DataUtil.manageString(jsonObject, DISPLAY_URL);
		url = DataUtil.manageString(jsonObject, URL);
	}

	public MediaEntity(Parcel in) {
		expanded_url = in.readString();
		indices = new int[2];
		// readIntArray needs an array of exactly the written length, so this relies on every
		// written array having two entries, which both constructors ensure.
		in.readIntArray(indices);

		display_url = in.readString();
		url = in.readString();
		media_url = in.readString();
		type = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(expanded_url);
		dest.writeIntArray(indices);
		dest.writeString(display_url);
		dest.writeString(url);
		dest.writeString(media_url);
		dest.writeString(type);
	}

	public static final Parcelable.Creator<MediaEntity> CREATOR = new Parcelable.Creator<MediaEntity>() {
		public MediaEntity createFromParcel(Parcel in) {
			return new MediaEntity(in);
		}

		public MediaEntity[] newArray(int size) {
			return new MediaEntity[size];
		}
	};
	
	public boolean isPhoto(){
		return !TextUtils.isEmpty(type) && type.equalsIgnoreCase(TYPE_PHOTO);
	}

}
