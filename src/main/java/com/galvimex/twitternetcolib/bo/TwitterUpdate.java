/*
 * Status update model built from JSON or a Parcel. It carries its author as a TwitterUser, an
 * optional nested retweeted status of the same type, and URL and media entity lists. The JSON
 * constructor recurses into retweeted_status, parses created_at into epoch milliseconds, and
 * builds entity lists only from non-empty arrays. The Parcel constructor and writeToParcel share
 * one field order that differs from the JSON order. getTextWithExpandedLinks turns the text plus
 * url entities into a cached Spanned with anchors.
 */
package com.galvimex.twitternetcolib.bo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.foxykeep.datadroid.helpers.DataUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TwitterUpdate implements Parcelable {

	public final int retweet_count;
	public final String source;
	public final String current_user_retweet;
	public final String in_reply_to_screen_name;
	public final String truncated;
	public final String in_reply_to_user_id_str;
	public final String contributors;
	public final String place;
	public final String id_str;
	public final String text;
	public final String coordinates;
	public final String geo;

	/**
	 * Parsed with manageLong and parcelled with writeLong, like the other numeric ids.
	 */
	public final long in_reply_to_status_id_str;
	public final long id;
	public final long in_reply_to_status_id;
	public final long in_reply_to_user_id;

	/**
	 * Milliseconds since the epoch, or 0 when created_at cannot be parsed with dateInputFormat.
	 */
	public long created_at;

	/**
	 * Cache for getTextWithExpandedLinks; it is not written to the Parcel, so a restored instance
	 * rebuilds it on first call.
	 */
	public Spanned expandedText = null;
	
	public ArrayList<UrlEntity> url_entities;
	public ArrayList<MediaEntity> media_entities;

	public final TwitterUser user;

	public boolean retweeted;
	public boolean favorited;
	public TwitterUpdate retweeted_status;

	// JSON Fields
	private static final String RETWEET_COUNT = "retweet_count";
	private static final String SOURCE = "source";
	private static final String CURRENT_USER_RETWEET = "current_user_retweet";
	private static final String IN_REPLY_TO_SCREEN_NAME = "in_reply_to_screen_name";
	private static final String TRUNCATED = "truncated";
	private static final String IN_REPLY_TO_USER_ID_STR = "in_reply_to_user_id_str";
	private static final String CONTRIBUTORS = "contributors";
	private static final String PLACE = "place";
	private static final String ID_STR = "id_str";
	private static final String TEXT = "text";
	private static final String COORDINATES = "coordinates";
	private static final String GEO = "geo";
	private static final String IN_REPLY_TO_STATUS_ID_STR = "in_reply_to_status_id_str";
	private static final String ID = "id";
	private static final String IN_REPLY_TO_STATUS_ID = "in_reply_to_status_id";
	private static final String IN_REPLY_TO_USER_ID = "in_reply_to_user_id";
	private static final String CREATED_AT = "created_at";
	private static final String USER = "user";
	private static final String RETWEETED = "retweeted";
	private static final String FAVORITED = "favorited";
	private static final String ENTITIES = "entities";
	private static final String URLS = "urls";
	private static final String MEDIA = "media";
	
	private static final String HTTP = "http";

	private static final String RETWEETED_STATUS = "retweeted_status";

	/**
	 * Expects weekday, month name, day, time, numeric zone offset and year; Locale.US keeps the
	 * English day and month names parsing on devices set to other languages.
	 */
	private static SimpleDateFormat dateInputFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZZZ yyyy",
			Locale.US);

	public TwitterUpdate(JSONObject jsonObject) {
		text = DataUtil.manageString(jsonObject, TEXT);

		// The nested object goes through this same constructor, so its own retweeted_status, if
		// present, is parsed too.
		if (jsonObject.has(RETWEETED_STATUS)) {
			retweeted_status = new TwitterUpdate(jsonObject.optJSONObject(RETWEETED_STATUS));
		} else {
			retweeted_status = null;
		}

		contributors = DataUtil.manageString(jsonObject, CONTRIBUTORS);
		geo = DataUtil.manageString(jsonObject, GEO);
		retweeted = DataUtil.manageBoolean(jsonObject, RETWEETED, false);
		in_reply_to_screen_name = DataUtil.manageString(jsonObject, IN_REPLY_TO_SCREEN_NAME);
		truncated = DataUtil.manageString(jsonObject, TRUNCATED);

		if (jsonObject.has(ENTITIES)) {
			JSONObject entities = jsonObject.optJSONObject(ENTITIES);
			JSONArray arrayUrls = entities.optJSONArray(URLS);
			// Lists exist only for non-empty arrays, so url_entities and media_entities stay null
			// otherwise; getTextWithExpandedLinks checks for that null.
			if (arrayUrls != null && arrayUrls.length() != 0) {
				url_entities = new ArrayList<UrlEntity>();
				for (int j = 0; j < arrayUrls.length(); j++) {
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
					try {
						media_entities.add(new MediaEntity(arrayMedias.getJSONObject(j)));
					} catch (JSONException jsonException) {
					}
				}
			}
		}

		in_reply_to_status_id_str = DataUtil.manageLong(jsonObject, IN_REPLY_TO_STATUS_ID_STR);
		id = DataUtil.manageLong(jsonObject, ID);
		in_reply_to_user_id_str = DataUtil.manageString(jsonObject, IN_REPLY_TO_USER_ID_STR);
		source = DataUtil.manageString(jsonObject, SOURCE);
		favorited = DataUtil.manageBoolean(jsonObject, FAVORITED, false);
		in_reply_to_status_id = DataUtil.manageLong(jsonObject, IN_REPLY_TO_STATUS_ID);
		in_reply_to_user_id = DataUtil.manageLong(jsonObject, IN_REPLY_TO_USER_ID);

		try {
			// Any exception here, such as a ParseException from a non-matching string, leaves
			// created_at at 0.
			created_at = dateInputFormat.parse(DataUtil.manageString(jsonObject, CREATED_AT)).getTime();
		} catch (Exception e) {
			created_at = 0;
		}
		retweet_count = DataUtil.manageInt(jsonObject, RETWEET_COUNT);
		id_str = DataUtil.manageString(jsonObject, ID_STR);
		place = DataUtil.manageString(jsonObject, PLACE);

		user = new TwitterUser(jsonObject.optJSONObject(USER));

		coordinates = DataUtil.manageString(jsonObject, COORDINATES);
		current_user_retweet = DataUtil.manageString(jsonObject, CURRENT_USER_RETWEET);
	}

	/**
	 * Reads in writeToParcel's order. The nested status and the user are restored through
	 * readParcelable with this class's loader, and each boolean comes back from one byte, where 1
	 * means true.
	 */
	public TwitterUpdate(Parcel in) {
		text = in.readString();
		retweeted_status = in.readParcelable(getClass().getClassLoader());
		contributors = in.readString();
		geo = in.readString();
		retweeted = in.readByte()==1;
		in_reply_to_screen_name = in.readString();
		truncated = in.readString();
		in_reply_to_status_id_str = in.readLong();
		id = in.readLong();
		in_reply_to_user_id_str = in.readString();
		source = in.readString();
		favorited = in.readByte()==1;
		in_reply_to_status_id = in.readLong();
		in_reply_to_user_id = in.readLong();
		created_at = in.readLong();
		retweet_count = in.readInt();
		id_str = in.readString();
		place = in.readString();
		user = in.readParcelable(getClass().getClassLoader());
		coordinates = in.readString();
		current_user_retweet = in.readString();

		url_entities = new ArrayList<UrlEntity>();
		url_entities = in.readArrayList(getClass().getClassLoader());
		media_entities = new ArrayList<MediaEntity>();
		media_entities = in.readArrayList(getClass().getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(text);
		// writeParcelable writes a null marker when there is no retweeted status, which
		// readParcelable turns back into null.
		dest.writeParcelable(retweeted_status, 0);
		dest.writeString(contributors);
		dest.writeString(geo);
		dest.writeByte((byte) (retweeted?1:0));
		dest.writeString(in_reply_to_screen_name);
		dest.writeString(truncated);
		dest.writeLong(in_reply_to_status_id_str);
		dest.writeLong(id);
		dest.writeString(in_reply_to_user_id_str);
		dest.writeString(source);
		dest.writeByte((byte) (favorited?1:0));
		dest.writeLong(in_reply_to_status_id);
		dest.writeLong(in_reply_to_user_id);
		dest.writeLong(created_at);
		dest.writeInt(retweet_count);
		dest.writeString(id_str);
		dest.writeString(place);
		dest.writeParcelable(user, 0);
		dest.writeString(coordinates);
		dest.writeString(current_user_retweet);
		dest.writeList(url_entities);
		dest.writeList(media_entities);
	}

	public static final Parcelable.Creator<TwitterUpdate> CREATOR = new Parcelable.Creator<TwitterUpdate>() {
		public TwitterUpdate createFromParcel(Parcel in) {
			return new TwitterUpdate(in);
		}

		public TwitterUpdate[] newArray(int size) {
			return new TwitterUpdate[size];
		}
	};

	public Spanned getTextWithExpandedLinks() {
		if (expandedText == null) {
			if (url_entities == null || url_entities.size() == 0) {
				expandedText = Html.fromHtml(text);
			} else {
				// replace every link, not only the last one
				String html = text;
				for (final UrlEntity url_entity : url_entities) {
					if(url_entity.expanded_url.startsWith(HTTP)){
						html = html.replace(url_entity.url, "<a href=\"" + url_entity.expanded_url
								+ "\" ><font color=\"blue\">" + url_entity.display_url + "</font></a>");
					}
				}
				expandedText = Html.fromHtml(html);
			}
		}
		return expandedText;
	}
	
	/**
	 * Either signal alone counts: the JSON retweeted flag, or a non-empty current_user_retweet
	 * value.
	 */
	public boolean isRetweetedByUser(){
		return retweeted || !TextUtils.isEmpty(current_user_retweet);
	}
}
