/*
 * Backs ContentResolver calls to the calendar authority with one in-memory SQLite database,
 * routing each URI to the table named by its first path segment. Robolectric builds the provider
 * through install, which runs onCreate to make the three tables before any call arrives. Queries,
 * inserts and updates pass straight to SQLite, while deletes also sweep away events and reminders
 * left without a parent row. count lets tests read the tables directly, without a resolver.
 */
package com.galvimex.lfplib.worker;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import org.robolectric.Robolectric;

/**
 * Test helper, the host's part: the phone's calendar provider (authority com.android.calendar),
 * which Robolectric lacks. An in-memory table per path (calendars, events, reminders) with the
 * columns the app writes; deleting a calendar deletes its events, as the phone's provider does.
 */
public class PhoneCalendarProvider extends ContentProvider {
    /**
     * Created in onCreate; its rows last only as long as this provider instance.
     */
    private SQLiteDatabase mDb;

    /** Registers a fresh provider for com.android.calendar. */
    public static PhoneCalendarProvider install() {
        return Robolectric.setupContentProvider(PhoneCalendarProvider.class, CalendarContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path makes SQLite keep the database in memory.
        mDb = SQLiteDatabase.create(null);
        // Columns are declared without types, which SQLite accepts, so each value the app writes
        // is stored as given.
        mDb.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + String.join(", ",
                Calendars.SYNC_EVENTS, Calendars.ACCOUNT_TYPE, Calendars.ACCOUNT_NAME, Calendars.CALENDAR_DISPLAY_NAME,
                Calendars.NAME, Calendars.CAL_SYNC1, Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CALENDAR_COLOR,
                Calendars.VISIBLE, Calendars.DIRTY, Calendars.OWNER_ACCOUNT, Calendars.CALENDAR_TIME_ZONE) + ")");
        mDb.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + String.join(", ",
                Events.CALENDAR_ID, Events.DTSTART, Events.DTEND, Events.ALL_DAY, Events.TITLE, Events.DESCRIPTION,
                Events.EVENT_TIMEZONE) + ")");
        mDb.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + String.join(", ",
                Reminders.EVENT_ID, Reminders.MINUTES, Reminders.METHOD) + ")");
        return true;
    }

    private static String table(Uri uri) {
        // Only the first segment picks the table. A trailing id, as in events/7, is not applied as
        // a filter, so callers narrow rows through selection.
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mDb.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mDb.insert(table(uri), null, values);
        // The query string is dropped before the new id is appended, so events?x=y with id 3 comes
        // back as events/3. A failed insert (-1) gives null.
        return id < 0 ? null : ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int n = mDb.delete(table(uri), selection, selectionArgs);
        // Events are swept first so that reminders of events removed here are caught by the next
        // statement.
        mDb.execSQL("DELETE FROM events WHERE calendar_id NOT IN (SELECT _id FROM calendars)");
        mDb.execSQL("DELETE FROM reminders WHERE event_id NOT IN (SELECT _id FROM events)");
        // n counts only rows of the addressed table, not the swept events or reminders.
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mDb.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Rows of a table (calendars, events, reminders) matching the selection. */
    public int count(String table, String selection, String... args) {
        Cursor c = mDb.query(table, null, selection, args, null, null, null);
        try {
            return c.getCount();
        } finally {
            // Closed in finally so the cursor is released even if getCount throws.
            c.close();
        }
    }
}
