package com.galvimex.twitternetcolib.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.helpers.DataUtil;

import org.json.JSONObject;

/**
 * One link from a tweet's entities: the short url in the text, the url it stands for and the text
 * to show for it. writeToParcel and the Parcel constructor keep the same field order.
 */
public class UrlEntity implements Parcelable {

	public final String url;
	public final String display_url;
	public final String expanded_url;

	// JSON Fields
	private static final String URL = "url";
	private static final String DISPLAY_URL = "display_url";
	private static final String EXPANDED_URL = "expanded_url";

	public UrlEntity(JSONObject jsonObject) {
		url = DataUtil.manageString(jsonObject, URL);
		display_url = DataUtil.manageString(jsonObject, DISPLAY_URL);
		expanded_url = DataUtil.manageString(jsonObject, EXPANDED_URL);
	}

	public UrlEntity(Parcel in) {
		url = in.readString();
		display_url = in.readString();
		expanded_url = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(display_url);
		dest.writeString(expanded_url);
	}

	public static final Parcelable.Creator<UrlEntity> CREATOR = new Parcelable.Creator<UrlEntity>() {
		public UrlEntity createFromParcel(Parcel in) {
			return new UrlEntity(in);
		}

		public UrlEntity[] newArray(int size) {
			return new UrlEntity[size];
		}
	};
}
