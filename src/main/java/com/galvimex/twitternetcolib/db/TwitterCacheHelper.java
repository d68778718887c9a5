/*
 * Reads and writes the user and cache tables through the ContentResolver, addressing each table
 * with a content URI built from the provider's authority and the table name. User rows map column
 * by column to and from TwitterUser, with booleans stored as 0 or 1 and an OAuth token pair saved
 * beside each profile. Both save paths query first and then update or insert, so saving the same
 * user id or request URL again rewrites the earlier row. The cache side keeps a result string and
 * a timestamp per URL and returns them to TwitterService as a bundle.
 */
package com.galvimex.twitternetcolib.db;

import static com.galvimex.twitternetcolib.db.DBHelperTwitter.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.foxykeep.datadroid.helpers.TimeAgoHelper;
import com.galvimex.twitternetcolib.bo.TwitterUser;
import com.galvimex.twitternetcolib.helper.TwitterPrefsHelper;

import java.util.ArrayList;

/**
 * Holds no state; each method takes the Context it needs, and the overloads without a Uri fill in
 * the default table URI.
 */
public class TwitterCacheHelper {

    public static Uri getUri(Context context, String table) {
        return Uri.parse("content://" + TwitterDatabaseProvider.getAuthority(context) + "/" + table);
    }

    public static ArrayList<TwitterUser> getTwitterUsers(Context context) {
        return getTwitterUsers(context, getUri(context, TABLE_TWITTERUSER));
    }

    /**
     * Returns null, not an empty list, when the query yields no cursor or no rows, so callers must
     * check for null; otherwise it returns one TwitterUser per row in cursor order.
     */
    public static ArrayList<TwitterUser> getTwitterUsers(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, PARAMS_TWITTERUSER, null, null, null);
        ArrayList<TwitterUser> list = new ArrayList<>();
        if (cursor == null || cursor.getCount() == 0) {
            // The cursor is closed on this early return as well as after the loop.
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        while (cursor.moveToNext()) {
            // Columns are found by name, so the projection order does not matter. A boolean field
            // is true only when the stored integer is exactly 1, so 0 or NULL read as false.
            // Arguments must follow the TwitterUser constructor's parameter order, which here ends
            // with listed count, token and secret.
            TwitterUser user = new TwitterUser(cursor.getString(cursor.getColumnIndex(TWITTERUSER_LOCATION)),
                    cursor.getInt(cursor.getColumnIndex(TWITTERUSER_DEFAULT_PROFILE)) == 1,
                    cursor.getInt(cursor.getColumnIndex(TWITTERUSER_STATUSES_COUNT)),
                    cursor.getInt(cursor.getColumnIndex(TWITTERUSER_PROFILE_BACKGROUND_TILE)) == 1,
                    cursor.getString(cursor.getColumnIndex(TWITTERUSER_LANG)),
                    cursor.getString(cursor.getColumnIndex(TWITTERUSER_PROFILE_LINK_COLOR)),
                    cursor.getLong(cursor.getColumnIndex(TWITTERUSER_ID)),
                    cursor.getString(cursor.getColumnIndex(TWITTERUSER_FOLLOWING)),
                    cursor.getInt(cursor.getColumnIndex(TWITTERUSER_FAVOURITES_COUNT)),
                    cursor.getInt(cursor.getColumnIndex(TWITTERUSER_PROTECTED)) == 1,
                    cursor.getInt(cursor.getColumnIndex(TWITTERUSER_PROFILE_TEXT_COLOR)),
                    cursor.getInt(cursor.getColumnIndex(TWITTERUSER_CONTRIBUTORS_ENABLED)) == 1,
                    cursor.getInt(cursor.getColumnIndex(TWITTERUSER_VERIFIED)) == 1,
                    cursor.getString(cursor.getColumnIndex(TWITTERUSER_DESCRIPTION)),
                    cursor.getString(cursor.getColumnIndex(TWITTERUSER_NAME)),
                    cursor.getString(cursor.getColumnIndex(TWITTERUSER_PROFILE_SIDEBAR_BORDER_COLOR)),
                    cursor.getString(cursor.getColumnIndex(TWITTERUSER_PROFILE_BACKGROUND_COLOR)),
                    cursor.getString(cursor.getColumnIndex(TWITTERUSER_CREATED_AT)),
                    cursor.getInt(cursor.getColumnIndex(TWITTERUSER_DEFAULT_PROFILE_IMAGE)) == 1,
                    cursor.getInt(cursor.getColumnIndex(TWITTERUSER_FOLLOWERS_COUNT)),
                    cursor.getString(cursor.getColumnIndex(TWITTERUSER_PROFILE_IMAGE_URL_HTTPS)),
                    cursor.getInt(cursor.getColumnIndex(TWITTERUSER_GEO_ENABLED)) == 1,
                    cursor.getString(cursor.getColumnIndex(TWITTERUSER_PROFILE_BACKGROUND_IMAGE_URL)),
                    cursor.getString(cursor.getColumnIndex(TWITTERUSER_PROFILE_BACKGROUND_IMAGE_URL_HTTPS)),
                    cursor.getString(cursor.getColumnIndex(TWITTERUSER_FOLLOW_REQUEST_SENT)),
                    cursor.getString(cursor.getColumnIndex(TWITTERUSER_URL)),
                    cursor.getString(cursor.getColumnIndex(TWITTERUSER_UTC_OFFSET)),
                    cursor.getString(cursor.getColumnIndex(TWITTERUSER_TIME_ZONE)),
                    cursor.getString(cursor.getColumnIndex(TWITTERUSER_NOTIFICATIONS)),
                    cursor.getInt(cursor.getColumnIndex(TWITTERUSER_PROFILE_USE_BACKGROUND_IMAGE)) == 1,
                    cursor.getInt(cursor.getColumnIndex(TWITTERUSER_FRIENDS_COUNT)),
                    cursor.getString(cursor.getColumnIndex(TWITTERUSER_PROFILE_SIDEBAR_FILL_COLOR)),
                    cursor.getString(cursor.getColumnIndex(TWITTERUSER_SCREEN_NAME)),
                    cursor.getString(cursor.getColumnIndex(TWITTERUSER_ID_STR)),
                    cursor.getString(cursor.getColumnIndex(TWITTERUSER_PROFILE_IMAGE_URL)),
                    cursor.getInt(cursor.getColumnIndex(TWITTERUSER_SHOW_ALL_INLINE_MEDIA)) == 1,
                    cursor.getInt(cursor.getColumnIndex(TWITTERUSER_IS_TRANSLATOR)) == 1,
                    cursor.getInt(cursor.getColumnIndex(TWITTERUSER_LISTED_COUNT)),
                    cursor.getString(cursor.getColumnIndex(TWITTERUSER_OAUTH_TOKEN)),
                    cursor.getString(cursor.getColumnIndex(TWITTERUSER_OAUTH_TOKEN_SECRET)));
            list.add(user);
        }
        cursor.close();
        return list;
    }

    /**
     * Saves the user with the OAuth token and secret currently held by TwitterPrefsHelper.
     */
    public static void saveTwitterUser(Context context, TwitterUser user) {
        saveTwitterUser(context, user, TwitterPrefsHelper.getOauthToken(context), TwitterPrefsHelper
                .getOauthTokenSecret(context));
    }

    public static void saveTwitterUser(Context context, TwitterUser user, String oauth_token, String oauth_token_secret) {
        saveTwitterUser(context, getUri(context, TABLE_TWITTERUSER), user, oauth_token, oauth_token_secret);
    }

    /**
     * Updates or inserts by user id. Every field and the supplied token pair go into one
     * ContentValues; then a row with the same id is updated, or a new row is inserted if none is
     * found.
     */
    public static void saveTwitterUser(Context context, Uri uri, TwitterUser user, String oauth_token,
            String oauth_token_secret) {
        ContentValues value = new ContentValues();
        value.put(TWITTERUSER_LOCATION, user.location);
        // Boolean fields are put as Boolean, which SQLite stores as 1 or 0, matching the == 1 test
        // used when reading them back.
        value.put(TWITTERUSER_DEFAULT_PROFILE, user.default_profile);
        value.put(TWITTERUSER_STATUSES_COUNT, user.statuses_count);
        value.put(TWITTERUSER_PROFILE_BACKGROUND_TILE, user.profile_background_tile);
        value.put(TWITTERUSER_LANG, user.lang);
        value.put(TWITTERUSER_PROFILE_LINK_COLOR, user.profile_link_color);
        value.put(TWITTERUSER_ID, user.id);
        value.put(TWITTERUSER_FOLLOWING, user.following);
        value.put(TWITTERUSER_FAVOURITES_COUNT, user.favourites_count);
        value.put(TWITTERUSER_PROTECTED, user.isprotected);
        value.put(TWITTERUSER_PROFILE_TEXT_COLOR, user.profile_text_color);
        value.put(TWITTERUSER_CONTRIBUTORS_ENABLED, user.contributors_enabled);
        value.put(TWITTERUSER_VERIFIED, user.verified);
        value.put(TWITTERUSER_DESCRIPTION, user.description);
        value.put(TWITTERUSER_NAME, user.name);
        value.put(TWITTERUSER_PROFILE_SIDEBAR_BORDER_COLOR, user.profile_sidebar_border_color);
        value.put(TWITTERUSER_PROFILE_BACKGROUND_COLOR, user.profile_background_color);
        value.put(TWITTERUSER_CREATED_AT, user.created_at);
        value.put(TWITTERUSER_DEFAULT_PROFILE_IMAGE, user.default_profile_image);
        value.put(TWITTERUSER_FOLLOWERS_COUNT, user.followers_count);
        value.put(TWITTERUSER_PROFILE_IMAGE_URL_HTTPS, user.profile_image_url_https);
        value.put(TWITTERUSER_GEO_ENABLED, user.geo_enabled);
        value.put(TWITTERUSER_PROFILE_BACKGROUND_IMAGE_URL, user.profile_background_image_url);
        value.put(TWITTERUSER_PROFILE_BACKGROUND_IMAGE_URL_HTTPS, user.profile_background_image_url_https);
        value.put(TWITTERUSER_FOLLOW_REQUEST_SENT, user.follow_request_sent);
        value.put(TWITTERUSER_URL, user.url);
        value.put(TWITTERUSER_UTC_OFFSET, user.utc_offset);
        value.put(TWITTERUSER_TIME_ZONE, user.time_zone);
        value.put(TWITTERUSER_NOTIFICATIONS, user.notifications);
        value.put(TWITTERUSER_PROFILE_USE_BACKGROUND_IMAGE, user.profile_use_background_image);
        value.put(TWITTERUSER_FRIENDS_COUNT, user.friends_count);
        value.put(TWITTERUSER_PROFILE_SIDEBAR_FILL_COLOR, user.profile_sidebar_fill_color);
        value.put(TWITTERUSER_FRIENDS_COUNT, user.friends_count);
        value.put(TWITTERUSER_PROFILE_SIDEBAR_FILL_COLOR, user.profile_sidebar_fill_color);
        value.put(TWITTERUSER_SCREEN_NAME, user.screen_name);
        value.put(TWITTERUSER_ID_STR, user.id_str);
        value.put(TWITTERUSER_PROFILE_IMAGE_URL, user.profile_image_url);
        value.put(TWITTERUSER_SHOW_ALL_INLINE_MEDIA, user.show_all_inline_media);
        value.put(TWITTERUSER_IS_TRANSLATOR, user.is_translator);
        value.put(TWITTERUSER_LISTED_COUNT, user.listed_count);
        value.put(TWITTERUSER_OAUTH_TOKEN, oauth_token);
        value.put(TWITTERUSER_OAUTH_TOKEN_SECRET, oauth_token_secret);

        // The same id filter is used for the lookup and for the update, so the update targets
        // exactly the rows the lookup found.
        String where = "id = '" + user.id + "'";
        Cursor cursor = context.getContentResolver().query(uri, PARAMS_TWITTERUSER, where, null, null);
        // A null cursor is treated like no match and leads to an insert.
        if (cursor == null || cursor.getCount() == 0) {
            context.getContentResolver().insert(uri, value);
        } else {
            context.getContentResolver().update(uri, value, where, null);
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    public static int deleteTwitterUser(Context context, TwitterUser user) {
        return deleteTwitterUser(context, getUri(context, TABLE_TWITTERUSER), user);
    }

    /**
     * Deletes the rows whose id equals the user's id and returns the count the resolver reports.
     */
    public static int deleteTwitterUser(Context context, Uri uri, TwitterUser user) {
        String where = "id = '" + user.id + "'";
        return context.getContentResolver().delete(uri, where, null);
    }

    public static int deleteTwitterUsers(Context context) {
        return deleteTwitterUsers(context, getUri(context, TABLE_TWITTERUSER));
    }

    /**
     * Passes no selection or arguments, so no row filter reaches the provider; returns the count
     * it reports.
     */
    public static int deleteTwitterUsers(Context context, Uri uri) {
        return context.getContentResolver().delete(uri, null, null);
    }

    /**
     * Null or empty URLs are ignored because the URL is the row key; a null result string is still
     * written.
     */
    public static void saveInCache(Context context, String url, String json) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ContentValues value = new ContentValues();
        value.put(REQUEST_RESULT, json);
        value.put(REQUEST_URL, url);
        // The timestamp is refreshed on every save, so it records when the row was last written,
        // not when it was first cached.
        value.put(REQUEST_TIMESTAMP, TimeAgoHelper.getCurrentTimestamp());
        // The URL is bound as a ? argument rather than concatenated, so characters such as quotes
        // in it need no escaping.
        Cursor cursor = context.getContentResolver().query(getUri(context, TABLE_CACHE), PARAMS_CACHE,
                REQUEST_URL + " = ?", new String[] {url}, null);
        // Inserts when no row exists for this URL and updates it otherwise, keeping one row per
        // URL as the primary key requires.
        if (cursor == null || cursor.getCount() == 0) {
            context.getContentResolver().insert(getUri(context, TABLE_CACHE), value);
        } else {
            context.getContentResolver()
              .update(getUri(context, TABLE_CACHE), value, REQUEST_URL + " = ?", new String[] {url});
        }
        if (cursor != null) {
            cursor.close();
        }

    }

    /**
     * Returns null when there is no cursor or no row for the URL. Otherwise it returns a bundle
     * with the stored result under "json", the same key sendSuccessAndSave saves from, and the
     * save time under "timestamp".
     */
    public static Bundle getResultFromCache(Context context, String url) {
        Cursor cursor = context.getContentResolver().query(getUri(context, TABLE_CACHE), PARAMS_CACHE,
                REQUEST_URL + " = ?", new String[] {url}, null);
        if ((cursor == null) || (cursor.getCount() == 0)) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        // URL is the primary key, so the first row is the only one.
        cursor.moveToFirst();
        String json = cursor.getString(cursor.getColumnIndex(REQUEST_RESULT));
        Bundle bundle = new Bundle();
        bundle.putString("json", json);
        bundle.putLong("timestamp", cursor.getLong(cursor.getColumnIndex(REQUEST_TIMESTAMP)));
        cursor.close();
        return bundle;
    }

}
