package com.galvimex.twitternetcolib.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * Serves the TwitterUser and DATADROID_CACHE tables through one URI per table. Every URI match
 * code is used as an index into TABLES.values().
 */
public class TwitterDatabaseProvider extends ContentProvider {

    public static final String SLASH = "/";
    public static final String CONTENT = "content://";
    private static final String AUTHORITY = ".db.TwitterDatabaseProvider";
    private static UriMatcher sUriMatcher;
    private DBHelperTwitter dbHelper;

    /**
     * The authority comes from the host package, so each app embedding the library has its own.
     * For package com.example.app it gives com.example.app.db.TwitterDatabaseProvider.
     */
    public static String getAuthority(Context context) {
        return context.getPackageName() + AUTHORITY;
    }

    public enum TABLES {

        TWITTER_USER("TwitterUser"),
        TWITTER_CACHE("DATADROID_CACHE");
        public String table;

        TABLES(String table) {
            this.table = table;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // An unmatched URI yields -1, so values()[-1] throws inside the try. The exception is
            // printed and 0 is returned.
            count = db.delete(TABLES.values()[sUriMatcher.match(uri)].table, selection, selectionArgs);
            // Observers are notified even when no row was deleted.
            getContext().getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // An unmatched URI has no type, so null is returned.
        int match = sUriMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            return null;
        }
        return ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + getAuthority(getContext()) + "."
                + TABLES.values()[match].table;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        try {
            // Ensures a map to hold input values
            ContentValues insertValues;

            // If the incoming values map is not null, uses it for the new values.
            if (values != null) {
                // The caller's map is copied, so the insert works on its own instance.
                insertValues = new ContentValues(values);
            }
            // If the incoming values are null, creates an empty values
            else {
                insertValues = new ContentValues();
            }

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // replace() overwrites any row that conflicts on a unique constraint and returns -1 on
            // failure. Only an id above 0 builds a row URI.
            String tableToAdd = TABLES.values()[sUriMatcher.match(uri)].table;
            // Performs the insert (or replace) and returns the ID of the new entry
            long rowId = db.replace(tableToAdd, null, insertValues);

            // If the insert succeded,
            if (rowId > 0) {
                // Builds a URI with the new ID appended to the end
                Uri rowUri = ContentUris.withAppendedId(Uri.parse(CONTENT + getAuthority(getContext())
                        + SLASH + tableToAdd), rowId);
                // Notifies registered observers that the provider's data has changed
                getContext().getContentResolver().notifyChange(rowUri, null);
                // Returns the new entry's URI
                return rowUri;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the insert didn't succeed, then the row ID is <= 0 and null is returned.
        return null;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DBHelperTwitter(getContext());

        // The matcher is static and built once per process. Each code is the constant's ordinal,
        // which keeps values()[match] pointing at the right table.
        if (sUriMatcher == null) {
            sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

            for (int i = 0; i < TABLES.values().length; i++) {
                TABLES table = TABLES.values()[i];
                sUriMatcher.addURI(getAuthority(getContext()), table.table, i);
            }
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Stays null when the URI does not match or the query fails, and null is then returned to
        // the resolver.
        Cursor result = null;
        try {

            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(TABLES.values()[sUriMatcher.match(uri)].table);
            // Opens the database object in "read" mode, since no writes need to be done.
            SQLiteDatabase db = dbHelper.getReadableDatabase();
           /*
            * Performs the query. If no problems occur trying to read the database, then a Cursor
            * object is returned; otherwise, the cursor variable contains null. If no records were
            * selected, then the Cursor object is empty, and Cursor.getCount() returns 0.
            */
            result = builder.query(
                    db,            // The database to query
                    projection,    // The columns to return from the query
                    selection,     // The columns for the where clause
                    selectionArgs, // The values for the where clause
                    null,          // don't group the rows
                    null,          // don't filter by row groups
                    sortOrder       // The sort order
            );

            /*
             * Sets the ContentResolver to watch this content URI for data changes
             */
            result.setNotificationUri(getContext().getContentResolver(), uri);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int updates = 0;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            updates = db.update(TABLES.values()[sUriMatcher.match(uri)].table, values, selection, selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updates;
    }

}
