/*
 * Defines the SQLite schema for two tables and creates or rebuilds them through SQLiteOpenHelper.
 * One table holds Twitter user profiles with their OAuth token pair, and the other holds cached
 * request results keyed by URL. The column-name constants build the CREATE statements here and
 * also serve as projections and ContentValues keys in TwitterCacheHelper. A change of the version
 * number makes onUpgrade drop and recreate both tables, so stored users and cache rows do not
 * survive a schema change.
 */
package com.galvimex.twitternetcolib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One helper opens the same database file for the given context; SQLiteOpenHelper creates the
 * tables only when the database is first opened.
 */
public class DBHelperTwitter extends SQLiteOpenHelper
{
	/**
	 * Saved with the database; when an existing file has a lower version, onUpgrade runs at the
	 * next open.
	 */
	private static final int DATABASEVERSION = 2;
	private static final String DATABASENAME = "andtwitter.db";
	/**
	 * A table name is appended to this prefix, giving for example "DROP TABLE IF EXISTS
	 * TwitterUser", so dropping a table that was never created does not fail.
	 */
	private static final String DROP_TABLE = "DROP TABLE IF EXISTS ";

	public static final String TABLE_TWITTERUSER		              = "TwitterUser";
	
	
	
	public static final String TWITTERUSER_LOCATION                   = "location";
	public static final String TWITTERUSER_DEFAULT_PROFILE            = "default_profile";
	public static final String TWITTERUSER_STATUSES_COUNT             = "statuses_count";
	public static final String TWITTERUSER_PROFILE_BACKGROUND_TILE    = "profile_background_tile";
	public static final String TWITTERUSER_LANG                       = "lang";
	public static final String TWITTERUSER_PROFILE_LINK_COLOR         = "profile_link_color";
	/**
	 * Stored as BIGINT. The column is not a key, so one row per id is kept only by the lookup
	 * before insert in TwitterCacheHelper.
	 */
	public static final String TWITTERUSER_ID                         = "id";
	public static final String TWITTERUSER_FOLLOWING		          = "following";
	public static final String TWITTERUSER_FAVOURITES_COUNT           = "favourites_count";
	public static final String TWITTERUSER_PROTECTED                  = "protected";
	/**
	 * Declared INTEGER, unlike the other colour columns, which are VARCHAR, and read back with
	 * getInt.
	 */
	public static final String TWITTERUSER_PROFILE_TEXT_COLOR         = "profile_text_color";
	public static final String TWITTERUSER_CONTRIBUTORS_ENABLED       = "contributors_enabled";
	public static final String TWITTERUSER_VERIFIED                   = "verified";
	public static final String TWITTERUSER_DESCRIPTION                = "description";
	public static final String TWITTERUSER_NAME                       = "name";
	public static final String TWITTERUSER_PROFILE_SIDEBAR_BORDER_COLOR = "profile_sidebar_border_color";
	public static final String TWITTERUSER_PROFILE_BACKGROUND_COLOR   = "profile_background_color";
	public static final String TWITTERUSER_CREATED_AT                 = "created_at";
	public static final String TWITTERUSER_DEFAULT_PROFILE_IMAGE      = "default_profile_image";
	public static final String TWITTERUSER_FOLLOWERS_COUNT            = "followers_count";
	public static final String TWITTERUSER_PROFILE_IMAGE_URL_HTTPS    = "profile_image_url_https";
	public static final String TWITTERUSER_GEO_ENABLED                = "geo_enabled";
	public static final String TWITTERUSER_PROFILE_BACKGROUND_IMAGE_URL = "profile_background_image_url";
	public static final String TWITTERUSER_PROFILE_BACKGROUND_IMAGE_URL_HTTPS = "profile_background_image_url_https";
	public static final String TWITTERUSER_FOLLOW_REQUEST_SENT        = "follow_request_sent";
	public static final String TWITTERUSER_URL                        = "url";
	public static final String TWITTERUSER_UTC_OFFSET                 = "utc_offset";
	public static final String TWITTERUSER_TIME_ZONE                  = "time_zone";
	public static final String TWITTERUSER_NOTIFICATIONS              = "notifications";
	public static final String TWITTERUSER_PROFILE_USE_BACKGROUND_IMAGE = "profile_use_background_image";
	public static final String TWITTERUSER_FRIENDS_COUNT              = "friends_count";
	public static final String TWITTERUSER_PROFILE_SIDEBAR_FILL_COLOR = "profile_sidebar_fill_color";
	public static final String TWITTERUSER_SCREEN_NAME                = "screen_name";
	public static final String TWITTERUSER_ID_STR                     = "id_str";
	public static final String TWITTERUSER_PROFILE_IMAGE_URL          = "profile_image_url";
	/**
	 * Unlike the other columns, these two names are the constant names themselves rather than
	 * lower-case field names; they hold the OAuth token and secret saved with each user.
	 */
	public static final String TWITTERUSER_OAUTH_TOKEN                = "TWITTERUSER_OAUTH_TOKEN";
	public static final String TWITTERUSER_OAUTH_TOKEN_SECRET         = "TWITTERUSER_OAUTH_TOKEN_SECRET";
	public static final String TWITTERUSER_SHOW_ALL_INLINE_MEDIA      = "show_all_inline_media";

	public static final String TWITTERUSER_IS_TRANSLATOR              = "is_translator";
	public static final String TWITTERUSER_LISTED_COUNT               = "listed_count";

	
	
	
	/**
	 * Cache table with one row per request URL, holding the raw result text and the time it was
	 * saved.
	 */
	public static final String TABLE_CACHE							  = "DATADROID_CACHE";
	public static final String REQUEST_URL							  = "url";
	public static final String REQUEST_RESULT                         = "result";
	public static final String REQUEST_TIMESTAMP                      = "timestamp";
	
	
	
	
	/**
	 * Projection used for every user query, covering all 40 columns. The order of the last few
	 * columns differs from the CREATE statement, which does not matter because TwitterCacheHelper
	 * looks each column up by name.
	 */
	public static final String[] PARAMS_TWITTERUSER		= new String[] {TWITTERUSER_LOCATION,
	                                                                    TWITTERUSER_DEFAULT_PROFILE,
	                                                                    TWITTERUSER_STATUSES_COUNT,
	                                                                    TWITTERUSER_PROFILE_BACKGROUND_TILE,
	                                                                    TWITTERUSER_LANG,
	                                                                    TWITTERUSER_PROFILE_LINK_COLOR,
	                                                                    TWITTERUSER_ID,
	                                                                    TWITTERUSER_FOLLOWING,
	                                                                    TWITTERUSER_FAVOURITES_COUNT,
	                                                                    TWITTERUSER_PROTECTED,
	                                                                    TWITTERUSER_PROFILE_TEXT_COLOR,
	                                                                    TWITTERUSER_CONTRIBUTORS_ENABLED,
	                                                                    TWITTERUSER_VERIFIED,
	                                                                    TWITTERUSER_DESCRIPTION,
	                                                                    TWITTERUSER_NAME,
	                                                                    TWITTERUSER_PROFILE_SIDEBAR_BORDER_COLOR,
	                                                                    TWITTERUSER_PROFILE_BACKGROUND_COLOR,
	                                                                    TWITTERUSER_CREATED_AT,
	                                                                    TWITTERUSER_DEFAULT_PROFILE_IMAGE,
	                                                                    TWITTERUSER_FOLLOWERS_COUNT,
	                                                                    TWITTERUSER_PROFILE_IMAGE_URL_HTTPS,
	                                                                    TWITTERUSER_GEO_ENABLED,
	                                                                    TWITTERUSER_PROFILE_BACKGROUND_IMAGE_URL,
	                                                                    TWITTERUSER_PROFILE_BACKGROUND_IMAGE_URL_HTTPS,
	                                                                    TWITTERUSER_FOLLOW_REQUEST_SENT,
	                                                                    TWITTERUSER_URL,
	                                                                    TWITTERUSER_UTC_OFFSET,
	                                                                    TWITTERUSER_TIME_ZONE,
	                                                                    TWITTERUSER_NOTIFICATIONS,
	                                                                    TWITTERUSER_PROFILE_USE_BACKGROUND_IMAGE,
	                                                                    TWITTERUSER_FRIENDS_COUNT,
	                                                                    TWITTERUSER_PROFILE_SIDEBAR_FILL_COLOR,
	                                                                    TWITTERUSER_SCREEN_NAME,
	                                                                    TWITTERUSER_ID_STR,
	                                                                    TWITTERUSER_PROFILE_IMAGE_URL,
	                                                                    TWITTERUSER_OAUTH_TOKEN,
	                                                                    TWITTERUSER_OAUTH_TOKEN_SECRET,
	                                                                    TWITTERUSER_SHOW_ALL_INLINE_MEDIA,
										TWITTERUSER_IS_TRANSLATOR,
										TWITTERUSER_LISTED_COUNT};


	
	/**
	 * Projection for cache lookups; TwitterCacheHelper reads the result and the timestamp from it
	 * by column name.
	 */
	public static final String[] PARAMS_CACHE		                 = new String[] {REQUEST_URL,REQUEST_RESULT,REQUEST_TIMESTAMP};
	
	/**
	 * Booleans are stored as INTEGER 0 or 1 and strings as VARCHAR(255). SQLite gives VARCHAR
	 * columns text affinity and does not enforce the length, so longer descriptions or URLs are
	 * kept whole.
	 */
	public static final String CREATETABLE_TWITTERUSER	= "CREATE TABLE "
			+ TABLE_TWITTERUSER + "("
			+ TWITTERUSER_LOCATION +" VARCHAR(255), "
			+ TWITTERUSER_DEFAULT_PROFILE +" INTEGER, "
			+ TWITTERUSER_STATUSES_COUNT +" INTEGER, "
			+ TWITTERUSER_PROFILE_BACKGROUND_TILE +" INTEGER, "
			+ TWITTERUSER_LANG +" VARCHAR(255), "
			+ TWITTERUSER_PROFILE_LINK_COLOR +" VARCHAR(255), "
			+ TWITTERUSER_ID +" BIGINT, "
			+ TWITTERUSER_FOLLOWING +" VARCHAR(255), "
			+ TWITTERUSER_FAVOURITES_COUNT +" INTEGER, "
			+ TWITTERUSER_PROTECTED +" INTEGER, "
			+ TWITTERUSER_PROFILE_TEXT_COLOR +" INTEGER, "
			+ TWITTERUSER_CONTRIBUTORS_ENABLED +" INTEGER, "
			+ TWITTERUSER_VERIFIED +" INTEGER, "
			+ TWITTERUSER_DESCRIPTION +" VARCHAR(255), "
			+ TWITTERUSER_NAME +" VARCHAR(255), "
			+ TWITTERUSER_PROFILE_SIDEBAR_BORDER_COLOR +" VARCHAR(255), "
			+ TWITTERUSER_PROFILE_BACKGROUND_COLOR +" VARCHAR(255), "
			+ TWITTERUSER_CREATED_AT +" VARCHAR(255), "
			+ TWITTERUSER_DEFAULT_PROFILE_IMAGE +" INTEGER, "
			+ TWITTERUSER_FOLLOWERS_COUNT +" INTEGER, "
			+ TWITTERUSER_PROFILE_IMAGE_URL_HTTPS +" VARCHAR(255), "
			+ TWITTERUSER_GEO_ENABLED +" INTEGER, "
			+ TWITTERUSER_PROFILE_BACKGROUND_IMAGE_URL +" VARCHAR(255), "
			+ TWITTERUSER_PROFILE_BACKGROUND_IMAGE_URL_HTTPS +" VARCHAR(255), "
			+ TWITTERUSER_FOLLOW_REQUEST_SENT +" VARCHAR(255), "
			+ TWITTERUSER_URL +" VARCHAR(255), "
			+ TWITTERUSER_UTC_OFFSET +" VARCHAR(255), "
			+ TWITTERUSER_TIME_ZONE +" VARCHAR(255), "
			+ TWITTERUSER_NOTIFICATIONS +" VARCHAR(255), "
			+ TWITTERUSER_PROFILE_USE_BACKGROUND_IMAGE +" INTEGER, "
			+ TWITTERUSER_FRIENDS_COUNT +" INTEGER, "
			+ TWITTERUSER_PROFILE_SIDEBAR_FILL_COLOR +" VARCHAR(255), "
			+ TWITTERUSER_SCREEN_NAME +" VARCHAR(255), "
			+ TWITTERUSER_ID_STR +" VARCHAR(255), "
			+ TWITTERUSER_PROFILE_IMAGE_URL +" VARCHAR(255), "
			+ TWITTERUSER_SHOW_ALL_INLINE_MEDIA+" INTEGER, "
			+ TWITTERUSER_IS_TRANSLATOR +" INTEGER, " 
			+ TWITTERUSER_OAUTH_TOKEN +" VARCHAR(255), " 
			+ TWITTERUSER_OAUTH_TOKEN_SECRET +" VARCHAR(255), "
			+ TWITTERUSER_LISTED_COUNT +" INTEGER);";
	
	/**
	 * URL is the primary key, so the table holds at most one row per URL. saveInCache updates an
	 * existing row instead of inserting a second one, which keeps its insert from breaking this
	 * key.
	 */
	public static final String CREATETABLE_CACHE = "CREATE TABLE "
			+ TABLE_CACHE + "("
			+ REQUEST_TIMESTAMP +" BIGINT, "
			+ REQUEST_URL +" VARCHAR(255) PRIMARY KEY, " 
			+ REQUEST_RESULT+" TEXT);";
	
	/**
	 * Passing null as the cursor factory uses the default cursor type.
	 */
	public DBHelperTwitter(Context context) {
		super(context, DATABASENAME, null, DATABASEVERSION);	
	}
	
	/**
	 * Runs when the database file is first created. The user table is created before the cache
	 * table, and any exception is caught and discarded, so the cache table is skipped if the first
	 * statement throws.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		try
    	{
			db.execSQL(CREATETABLE_TWITTERUSER);
			db.execSQL(CREATETABLE_CACHE);
    	}
    	catch(Exception e)
    	{
    		
    	}
	}

	/**
	 * Both tables are rebuilt rather than migrated, whatever the old and new versions are: they
	 * are dropped with errors ignored, and onCreate recreates them empty. For example, raising
	 * DATABASEVERSION from 2 to 3 clears saved accounts and the whole cache on each existing
	 * install at its next open.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try
    	{
			db.execSQL(DROP_TABLE + TABLE_TWITTERUSER);
			db.execSQL(DROP_TABLE + TABLE_CACHE);
    	}
    	catch(Exception e)
    	{
    		
    	}
        // Sits outside the try, so the tables are recreated even if a drop statement threw.
        onCreate(db);
	}

}
