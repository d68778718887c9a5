/*
 * Serves the two alert tables through a ContentProvider whose authority is the package name plus a
 * fixed suffix. onCreate registers each TABLES constant's table name as a URI path, using the
 * constant's ordinal as the match code. Every operation then maps its URI back to a table through
 * TABLES.values()[match]. Each operation catches exceptions, prints them and returns null or 0.
 * Writes notify observers of the URI, and query cursors register for those notifications.
 */
package com.galvimex.lfplib.db;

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

public class DatabaseProvider extends ContentProvider {

    /**
     * For a package "a.b" this gives "a.b.db.LFPDatabaseProvider". CacheHelper builds its URIs
     * with the same method.
     */
    public static String getAuthority(Context context) {
        return context.getPackageName() + AUTHORITY;
    }

    private static final String AUTHORITY = ".db.LFPDatabaseProvider";

    public static final String CONTENT = "content://";
    public static final String SLASH = "/";

    /**
     * Static, so it is shared by all instances and built only by the first onCreate that finds it
     * null.
     */
    private static UriMatcher sUriMatcher;

    private DBHelper dbHelper;

    /**
     * Ordinal order matters: the match code registered for each constant is its index in values().
     */
    public enum TABLES {
        ALERT(DBHelper.TABLE_ALERT), ALERT_TEAM(DBHelper.TABLE_TEAM_ALERT);

        public String table;

        TABLES(String param) {
            table = param;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // An unmatched URI gives NO_MATCH (-1). Indexing values() with it throws, and the
            // catch turns that into a result of 0.
            int delCount = db.delete(TABLES.values()[sUriMatcher.match(uri)].table,
                    selection, selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
            return delCount;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // An unmatched URI has no type, so null is returned.
        int match = sUriMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            return null;
        }
        // For the Alert table this yields "vnd.android.cursor.dir/vnd." + authority + ".Alert".
        return ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + getAuthority(getContext()) + "."
                + TABLES.values()[match].table;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            ContentValues _values;
            if (values != null) {
                // Works on a copy, so the caller's ContentValues are not changed by the insert.
                _values = new ContentValues(values);
            } else {
                _values = new ContentValues();
            }

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String table = TABLES.values()[sUriMatcher.match(uri)].table;
            // replace is INSERT OR REPLACE. Without a unique constraint it appends a new row. It
            // returns -1 on failure.
            long rowID = db.replace(table, null, _values);

            // Only a positive row id produces a URI and a notification. Otherwise the method falls
            // through and returns null.
            if (rowID > 0) {
                // The notified URI is the table path plus the row id, e.g. ".../Alert/5", not the
                // URI passed in.
                Uri insertUri = ContentUris.withAppendedId(
                        Uri.parse(CONTENT + getAuthority(getContext()) + SLASH + table),
                        rowID);
                getContext().getContentResolver().notifyChange(insertUri, null);
                return insertUri;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DBHelper(getContext());
        // Later instances reuse the matcher built by the first one.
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
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        try {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables(TABLES.values()[sUriMatcher.match(uri)].table);

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor c = qb.query(db, projection, selection, selectionArgs,
                    null, null, sortOrder);
            // Ties the cursor to this URI, so notifyChange from delete, update or insert on it
            // reaches the cursor's observers.
            c.setNotificationUri(getContext().getContentResolver(), uri);
            return c;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            int rowsAffected = db.update(TABLES.values()[sUriMatcher.match(uri)].table,
                    values, selection, selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
            return rowsAffected;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}
