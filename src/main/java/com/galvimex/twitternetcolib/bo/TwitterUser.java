/*
 * Holds one Twitter user as immutable public fields and builds it in three ways: from a user JSON
 * object through DataUtil, from every field value given one by one, or from a Parcel.
 * writeToParcel and the Parcel constructor must walk the fields in the same order, so that an
 * instance passed through a Bundle or Intent comes back with every field in place. Profile colors
 * stay as the JSON's strings, except the text color, which is turned into an int.
 */
package com.galvimex.twitternetcolib.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.helpers.DataUtil;

import org.json.JSONObject;

/**
 * A Twitter account, as the v1.1 user JSON gives it. The saved accounts of the Twitter database
 * also carry their token pair; the JSON has none, so both stay null there.
 */
public class TwitterUser implements Parcelable {

	public final String location;
	public final boolean default_profile;
	public final int statuses_count;
	public final boolean profile_background_tile;
	public final String lang;
	public final String profile_link_color;
	public final long id;
	/**
	 * Kept as a String, as are follow_request_sent, notifications and utc_offset, so whatever
	 * DataUtil.manageString returns for the key is stored.
	 */
	public final String following;
	public final int favourites_count;
	/**
	 * Named isprotected because protected is a Java keyword; it is read from the JSON key
	 * protected.
	 */
	public final boolean isprotected;
	/**
	 * An int, unlike the other profile colors: the JSON's hex text as parsed by parseHexColor, or
	 * 0 when that text is missing or cannot be read.
	 */
	public final int profile_text_color;
	public final boolean contributors_enabled;
	public final boolean verified;
	public final String description;
	public final String name;
	public final String profile_sidebar_border_color;
	public final String profile_background_color;
	public final String created_at;
	public final boolean default_profile_image;
	public final int followers_count;
	public final String profile_image_url_https;
	public final boolean geo_enabled;
	public final String profile_background_image_url;
	public final String profile_background_image_url_https;
	public final String follow_request_sent;
	public final String url;
	public final String utc_offset;
	public final String time_zone;
	public final String notifications;
	public final boolean profile_use_background_image;
	public final int friends_count;
	public final String profile_sidebar_fill_color;
	public final String screen_name;
	public final String id_str;
	public final String profile_image_url;
	public final boolean show_all_inline_media;
	public final boolean is_translator;
	public final int listed_count;
	/**
	 * Both tokens are null for a user built from JSON; only the all-values constructor and the
	 * Parcel constructor can set them.
	 */
	public final String oauthToken;
	public final String oauthTokenSecret;

	/**
	 * Each field is read from the JSON key of the same name, except isprotected. Every boolean
	 * passes false to DataUtil as its default.
	 */
	public TwitterUser(JSONObject jsonObject) {
		location = DataUtil.manageString(jsonObject, "location");
		default_profile = DataUtil.manageBoolean(jsonObject, "default_profile", false);
		statuses_count = DataUtil.manageInt(jsonObject, "statuses_count");
		profile_background_tile = DataUtil.manageBoolean(jsonObject, "profile_background_tile", false);
		lang = DataUtil.manageString(jsonObject, "lang");
		profile_link_color = DataUtil.manageString(jsonObject, "profile_link_color");
		id = DataUtil.manageLong(jsonObject, "id");
		following = DataUtil.manageString(jsonObject, "following");
		favourites_count = DataUtil.manageInt(jsonObject, "favourites_count");
		isprotected = DataUtil.manageBoolean(jsonObject, "protected", false);
		// For example, "FF0000" becomes 16711680.
		profile_text_color = parseHexColor(DataUtil.manageString(jsonObject, "profile_text_color"));
		contributors_enabled = DataUtil.manageBoolean(jsonObject, "contributors_enabled", false);
		verified = DataUtil.manageBoolean(jsonObject, "verified", false);
		description = DataUtil.manageString(jsonObject, "description");
		name = DataUtil.manageString(jsonObject, "name");
		profile_sidebar_border_color = DataUtil.manageString(jsonObject, "profile_sidebar_border_color");
		profile_background_color = DataUtil.manageString(jsonObject, "profile_background_color");
		created_at = DataUtil.manageString(jsonObject, "created_at");
		default_profile_image = DataUtil.manageBoolean(jsonObject, "default_profile_image", false);
		followers_count = DataUtil.manageInt(jsonObject, "followers_count");
		profile_image_url_https = DataUtil.manageString(jsonObject, "profile_image_url_https");
		geo_enabled = DataUtil.manageBoolean(jsonObject, "geo_enabled", false);
		profile_background_image_url = DataUtil.manageString(jsonObject, "profile_background_image_url");
		profile_background_image_url_https = DataUtil.manageString(jsonObject, "profile_background_image_url_https");
		follow_request_sent = DataUtil.manageString(jsonObject, "follow_request_sent");
		url = DataUtil.manageString(jsonObject, "url");
		utc_offset = DataUtil.manageString(jsonObject, "utc_offset");
		time_zone = DataUtil.manageString(jsonObject, "time_zone");
		notifications = DataUtil.manageString(jsonObject, "notifications");
		profile_use_background_image = DataUtil.manageBoolean(jsonObject, "profile_use_background_image", false);
		friends_count = DataUtil.manageInt(jsonObject, "friends_count");
		profile_sidebar_fill_color = DataUtil.manageString(jsonObject, "profile_sidebar_fill_color");
		screen_name = DataUtil.manageString(jsonObject, "screen_name");
		id_str = DataUtil.manageString(jsonObject, "id_str");
		profile_image_url = DataUtil.manageString(jsonObject, "profile_image_url");
		show_all_inline_media = DataUtil.manageBoolean(jsonObject, "show_all_inline_media", false);
		is_translator = DataUtil.manageBoolean(jsonObject, "is_translator", false);
		listed_count = DataUtil.manageInt(jsonObject, "listed_count");
		// The JSON carries no tokens, so both are set to null here.
		oauthToken = null;
		oauthTokenSecret = null;
	}

	/**
	 * Takes every field in declaration order, with the two tokens last. The caller must keep that
	 * order: many neighbouring parameters share a type, so swapping two of them still compiles.
	 */
	public TwitterUser(String location, boolean default_profile, int statuses_count, boolean profile_background_tile, String lang, String profile_link_color, long id, String following, int favourites_count, boolean isprotected, int profile_text_color, boolean contributors_enabled, boolean verified, String description, String name, String profile_sidebar_border_color, String profile_background_color, String created_at, boolean default_profile_image, int followers_count, String profile_image_url_https, boolean geo_enabled, String profile_background_image_url, String profile_background_image_url_https, String follow_request_sent, String url, String utc_offset, String time_zone, String notifications, boolean profile_use_background_image, int friends_count, String profile_sidebar_fill_color, String screen_name, String id_str, String profile_image_url, boolean show_all_inline_media, boolean is_translator, int listed_count, String oauthToken, String oauthTokenSecret) {
		this.location = location;
		this.default_profile = default_profile;
		this.statuses_count = statuses_count;
		this.profile_background_tile = profile_background_tile;
		this.lang = lang;
		this.profile_link_color = profile_link_color;
		this.id = id;
		this.following = following;
		this.favourites_count = favourites_count;
		this.isprotected = isprotected;
		this.profile_text_color = profile_text_color;
		this.contributors_enabled = contributors_enabled;
		this.verified = verified;
		this.description = description;
		this.name = name;
		this.profile_sidebar_border_color = profile_sidebar_border_color;
		this.profile_background_color = profile_background_color;
		this.created_at = created_at;
		this.default_profile_image = default_profile_image;
		this.followers_count = followers_count;
		this.profile_image_url_https = profile_image_url_https;
		this.geo_enabled = geo_enabled;
		this.profile_background_image_url = profile_background_image_url;
		this.profile_background_image_url_https = profile_background_image_url_https;
		this.follow_request_sent = follow_request_sent;
		this.url = url;
		this.utc_offset = utc_offset;
		this.time_zone = time_zone;
		this.notifications = notifications;
		this.profile_use_background_image = profile_use_background_image;
		this.friends_count = friends_count;
		this.profile_sidebar_fill_color = profile_sidebar_fill_color;
		this.screen_name = screen_name;
		this.id_str = id_str;
		this.profile_image_url = profile_image_url;
		this.show_all_inline_media = show_all_inline_media;
		this.is_translator = is_translator;
		this.listed_count = listed_count;
		this.oauthToken = oauthToken;
		this.oauthTokenSecret = oauthTokenSecret;
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public TwitterUser(Parcel in) {
		location = in.readString();
		// A boolean reads true only from a byte of 1, the value writeToParcel writes for true; any
		// other byte reads as false.
		default_profile = in.readByte() == 1;
		statuses_count = in.readInt();
		profile_background_tile = in.readByte() == 1;
		lang = in.readString();
		profile_link_color = in.readString();
		id = in.readLong();
		following = in.readString();
		favourites_count = in.readInt();
		isprotected = in.readByte() == 1;
		profile_text_color = in.readInt();
		contributors_enabled = in.readByte() == 1;
		verified = in.readByte() == 1;
		description = in.readString();
		name = in.readString();
		profile_sidebar_border_color = in.readString();
		profile_background_color = in.readString();
		created_at = in.readString();
		default_profile_image = in.readByte() == 1;
		followers_count = in.readInt();
		profile_image_url_https = in.readString();
		geo_enabled = in.readByte() == 1;
		profile_background_image_url = in.readString();
		profile_background_image_url_https = in.readString();
		follow_request_sent = in.readString();
		url = in.readString();
		utc_offset = in.readString();
		time_zone = in.readString();
		notifications = in.readString();
		profile_use_background_image = in.readByte() == 1;
		friends_count = in.readInt();
		profile_sidebar_fill_color = in.readString();
		screen_name = in.readString();
		id_str = in.readString();
		profile_image_url = in.readString();
		show_all_inline_media = in.readByte() == 1;
		is_translator = in.readByte() == 1;
		listed_count = in.readInt();
		// The tokens are read last, matching their place in writeToParcel; a null token written
		// there reads back as null.
		oauthToken = in.readString();
		oauthTokenSecret = in.readString();
	}

	/**
	 * Parses the text as a base-16 number with no prefix. Null and text that does not parse both
	 * give 0. A value too large for an int, such as "FFFFFFFF" (4294967295, above
	 * Integer.MAX_VALUE), makes parseInt throw and so also yields 0.
	 */
	private static int parseHexColor(String value) {
		if (value == null) {
			return 0;
		}
		try {
			return Integer.parseInt(value, 16);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are set.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order below is the Parcel format. Adding, removing or moving a field here needs the
		// same change in the Parcel constructor, or every later field reads the wrong bytes.
		dest.writeString(location);
		// Each boolean is written as one byte, 1 for true and 0 for false.
		dest.writeByte((byte) (default_profile ? 1 : 0));
		dest.writeInt(statuses_count);
		dest.writeByte((byte) (profile_background_tile ? 1 : 0));
		dest.writeString(lang);
		dest.writeString(profile_link_color);
		dest.writeLong(id);
		dest.writeString(following);
		dest.writeInt(favourites_count);
		dest.writeByte((byte) (isprotected ? 1 : 0));
		// Written as the int already parsed, so the Parcel holds no color string.
		dest.writeInt(profile_text_color);
		dest.writeByte((byte) (contributors_enabled ? 1 : 0));
		dest.writeByte((byte) (verified ? 1 : 0));
		dest.writeString(description);
		dest.writeString(name);
		dest.writeString(profile_sidebar_border_color);
		dest.writeString(profile_background_color);
		dest.writeString(created_at);
		dest.writeByte((byte) (default_profile_image ? 1 : 0));
		dest.writeInt(followers_count);
		dest.writeString(profile_image_url_https);
		dest.writeByte((byte) (geo_enabled ? 1 : 0));
		dest.writeString(profile_background_image_url);
		dest.writeString(profile_background_image_url_https);
		dest.writeString(follow_request_sent);
		dest.writeString(url);
		dest.writeString(utc_offset);
		dest.writeString(time_zone);
		dest.writeString(notifications);
		dest.writeByte((byte) (profile_use_background_image ? 1 : 0));
		dest.writeInt(friends_count);
		dest.writeString(profile_sidebar_fill_color);
		dest.writeString(screen_name);
		dest.writeString(id_str);
		dest.writeString(profile_image_url);
		dest.writeByte((byte) (show_all_inline_media ? 1 : 0));
		dest.writeByte((byte) (is_translator ? 1 : 0));
		dest.writeInt(listed_count);
		// Written even when null, since Parcel.writeString accepts null.
		dest.writeString(oauthToken);
		dest.writeString(oauthTokenSecret);
	}

	/**
	 * The Parcelable mechanism looks up this field by the name CREATOR to rebuild instances.
	 */
	public static final Parcelable.Creator<TwitterUser> CREATOR = new Parcelable.Creator<TwitterUser>() {
		public TwitterUser createFromParcel(Parcel in) {
			return new TwitterUser(in);
		}

		// Returns an array of nulls of the requested size, as the Parcelable contract expects.
		public TwitterUser[] newArray(int size) {
			return new TwitterUser[size];
		}
	};
}
