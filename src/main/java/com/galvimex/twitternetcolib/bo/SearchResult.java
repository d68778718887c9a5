/*
 * Search result entry parsed from a JSON object or restored from a Parcel. The JSON constructor
 * reads scalar fields through DataUtil helpers. When an entities object is present, it then builds
 * UrlEntity and MediaEntity lists from that object's urls and media arrays. The Parcel constructor
 * and writeToParcel use their own field order, unlike the JSON order, and the two must stay in
 * step. The entity lists travel as generic lists whose elements are resolved with this class's
 * loader.
 */
package com.galvimex.twitternetcolib.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.helpers.DataUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResult implements Parcelable {
	public final String created_at;
	public final String from_user;
	public final String id_str;
	public final String metadata;
	public final String from_user_id_str;
	public final String text;
	/**
	 * Numeric ids come from DataUtil.manageLong; the string forms in the matching *_str fields are
	 * kept and parcelled separately.
	 */
	public final long from_user_id;
	public final long id;
	public final String geo;
	public final String from_user_name;
	public final String iso_language_code;
	public final String to_user_id_str;
	public final String profile_image_url_https;
	public final String source;
	public final String profile_image_url;
	public final String to_user;
	public final String to_user_name;
	public final long to_user_id;

	/**
	 * Null when the JSON has no entities object or a missing or empty urls array, so readers must
	 * check for null rather than for an empty list.
	 */
	public ArrayList<UrlEntity> url_entities;
	/**
	 * Same null rule as url_entities, keyed on the media array.
	 */
	public ArrayList<MediaEntity> media_entities;

	// JSON Fields
	private static final String CREATED_AT = "created_at";
	private static final String FROM_USER = "from_user";
	private static final String ID_STR = "id_str";
	private static final String METADATA = "metadata";
	private static final String FROM_USER_ID_STR = "from_user_id_str";
	private static final String TEXT = "text";
	private static final String FROM_USER_ID = "from_user_id";
	private static final String ID = "id";
	private static final String GEO = "geo";
	private static final String FROM_USER_NAME = "from_user_name";
	private static final String ISO_LANGUAGE_CODE = "iso_language_code";
	private static final String TO_USER_ID_STR = "to_user_id_str";
	private static final String PROFILE_IMAGE_URL_HTTPS = "profile_image_url_https";
	private static final String SOURCE = "source";
	private static final String PROFILE_IMAGE_URL = "profile_image_url";
	private static final String TO_USER = "to_user";
	private static final String TO_USER_NAME = "to_user_name";
	private static final String TO_USER_ID = "to_user_id";
	private static final String ENTITIES = "entities";
	private static final String URLS = "urls";
	private static final String MEDIA = "media";

	public SearchResult(JSONObject jsonObject) {
		created_at = DataUtil.manageString(jsonObject, CREATED_AT);
		from_user = DataUtil.manageString(jsonObject, FROM_USER);
		id_str = DataUtil.manageString(jsonObject, ID_STR);
		metadata = DataUtil.manageString(jsonObject, METADATA);
		from_user_id_str = DataUtil.manageString(jsonObject, FROM_USER_ID_STR);
		text = DataUtil.manageString(jsonObject, TEXT);
		from_user_id = DataUtil.manageLong(jsonObject, FROM_USER_ID);
		id = DataUtil.manageLong(jsonObject, ID);
		geo = DataUtil.manageString(jsonObject, GEO);
		from_user_name = DataUtil.manageString(jsonObject, FROM_USER_NAME);
		iso_language_code = DataUtil.manageString(jsonObject, ISO_LANGUAGE_CODE);
		to_user_id_str = DataUtil.manageString(jsonObject, TO_USER_ID_STR);
		profile_image_url_https = DataUtil.manageString(jsonObject, PROFILE_IMAGE_URL_HTTPS);
		source = DataUtil.manageString(jsonObject, SOURCE);
		profile_image_url = DataUtil.manageString(jsonObject, PROFILE_IMAGE_URL);
		to_user = DataUtil.manageString(jsonObject, TO_USER);
		to_user_name = DataUtil.manageString(jsonObject, TO_USER_NAME);
		to_user_id = DataUtil.manageLong(jsonObject, TO_USER_ID);

		if (jsonObject.has(ENTITIES)) {
			JSONObject entities = jsonObject.optJSONObject(ENTITIES);
			JSONArray arrayUrls = entities.optJSONArray(URLS);
			// A list is created only when its array exists and has at least one element; for
			// example, urls: [] leaves url_entities null.
			if (arrayUrls != null && arrayUrls.length() != 0) {
				url_entities = new ArrayList<UrlEntity>();
				for (int j = 0; j < arrayUrls.length(); j++) {
					// An element that is not a JSON object throws JSONException and is skipped, so
					// the list can be shorter than the array.
					try {
						url_entities.add(new UrlEntity(arrayUrls.getJSONObject(j)));
					} catch (JSONException jsonException) {
					}
				}
			}
			JSONArray arrayMedias = entities.optJSONArray(MEDIA);
			if (arrayMedias != null && arrayMedias.length() != 0) {
				media_entities = new ArrayList<MediaEntity>();
				for (int j = 0; j < arrayMedias.length(); j++) {
					// Same skipping rule for media elements; MediaEntity itself absorbs bad
					// indices, so only non-object elements are dropped.
					try {
						media_entities.add(new MediaEntity(arrayMedias.getJSONObject(j)));
					} catch (JSONException jsonException) {
					}
				}
			}
		}
	}

	/**
	 * Reads fields in the exact order writeToParcel writes them: text first and metadata last
	 * among the scalars, then the two lists. Changing one side without the other shifts every
	 * later value.
	 */
	public SearchResult(Parcel in) {
		text = in.readString();
		from_user_id = in.readLong();
		from_user_name = in.readString();
		geo = in.readString();
		profile_image_url_https = in.readString();
		iso_language_code = in.readString();
		to_user_name = in.readString();
		to_user_id = in.readLong();
		id = in.readLong();
		to_user_id_str = in.readString();
		source = in.readString();
		from_user_id_str = in.readString();
		from_user = in.readString();
		created_at = in.readString();
		to_user = in.readString();
		id_str = in.readString();
		profile_image_url = in.readString();
		metadata = in.readString();

		url_entities = new ArrayList<UrlEntity>();
		// readArrayList returns null when writeList was given null, so the null-versus-present
		// state of the parsed object survives the round trip.
		url_entities = in.readArrayList(getClass().getClassLoader());
		media_entities = new ArrayList<MediaEntity>();
		media_entities = in.readArrayList(getClass().getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * writeList writes each entity as a Parcelable value, so list elements must be Parcelable for
	 * this to succeed; a null list is written as a marker that reads back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(text);
		dest.writeLong(from_user_id);
		dest.writeString(from_user_name);
		dest.writeString(geo);
		dest.writeString(profile_image_url_https);
		dest.writeString(iso_language_code);
		dest.writeString(to_user_name);
		dest.writeLong(to_user_id);
		dest.writeLong(id);
		dest.writeString(to_user_id_str);
		dest.writeString(source);
		dest.writeString(from_user_id_str);
		dest.writeString(from_user);
		dest.writeString(created_at);
		dest.writeString(to_user);
		dest.writeString(id_str);
		dest.writeString(profile_image_url);
		dest.writeString(metadata);
		dest.writeList(url_entities);
		dest.writeList(media_entities);
	}

	public static final Parcelable.Creator<SearchResult> CREATOR = new Parcelable.Creator<SearchResult>() {
		public SearchResult createFromParcel(Parcel in) {
			return new SearchResult(in);
		}

		public SearchResult[] newArray(int size) {
			return new SearchResult[size];
		}
	};

}
