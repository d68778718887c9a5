/*
 * Reads and writes per-match and per-team alert settings through the app's content provider, never
 * opening the database itself. Every call builds a content URI for one alert table with getUri and
 * then queries, inserts, updates or deletes rows selected by id equality. Saves first query for an
 * existing row and use the result to choose between insert and update, which keeps one row per id.
 * Each cursor opened here is closed before the method returns. When the provider returns no cursor
 * or no rows, reads fall back to false flags or a null list.
 */
package com.galvimex.lfplib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.galvimex.lfplib.bo.AlertMatchDB;
import com.galvimex.lfplib.bo.AlertTeamDB;

import java.util.ArrayList;

public class CacheHelper {

    public static Uri getUri(Context context, String param) {
        return Uri.parse(DatabaseProvider.CONTENT
                + DatabaseProvider.getAuthority(context)
                + DatabaseProvider.SLASH + param);
    }

    public static void saveMatchAlert(Context c, long match_id,
            boolean alert_goal, boolean alert_time, boolean alert_lineup) {

        // The booleans are stored as integers, which is why the read methods turn them back into
        // flags with getInt != 0.
        ContentValues values = new ContentValues();
        values.put(DBHelper.MATCH_ID, match_id);
        values.put(DBHelper.ALERT_GOAL, alert_goal);
        values.put(DBHelper.ALERT_LINEUP, alert_lineup);
        values.put(DBHelper.ALERT_TIME, alert_time);

        // Compares the id column to a quoted literal, e.g. id = '42' for match 42.
        String select = DBHelper.MATCH_ID + " = '" + match_id + "'";
        Cursor cursor = c.getContentResolver().query(
                getUri(c, DBHelper.TABLE_ALERT), DBHelper.PARAMS_ALERT, select,
                null, null);
        // A null cursor, which the provider returns when its query throws, is handled the same as
        // "no row", so the values are inserted.
        if (cursor == null || cursor.getCount() == 0) {
            // Insert values, because is the first time we create the row
            c.getContentResolver().insert(getUri(c, DBHelper.TABLE_ALERT),
                    values);
        } else {
            // Update the existing row
            c.getContentResolver().update(getUri(c, DBHelper.TABLE_ALERT),
                    values, select, null);
        }
        // The close happens after the insert or update because the cursor's count decided which of
        // the two ran.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Deletes every row whose id matches. It returns true only if at least one row was removed.
     */
    public static boolean removeMatchAlert(Context c, long id) {
        String select = DBHelper.MATCH_ID + " ='" + id + "'";

        return c.getContentResolver().delete(getUri(c, DBHelper.TABLE_ALERT),
                select, null) > 0;
    }

    /**
     * Returns null, not an empty list, when there is no cursor or no rows, so callers must check
     * for null.
     */
    public static ArrayList<Long> getMatchAlerts(Context c) {
        ArrayList<Long> list = null;
        Cursor cursor = c.getContentResolver().query(
                getUri(c, DBHelper.TABLE_ALERT), DBHelper.PARAMS_ALERT, null,
                null, null);
        if (cursor != null && cursor.getCount() != 0) {
            list = new ArrayList<Long>();
            // A new cursor starts before the first row, so moveToNext visits every row in turn.
            while (cursor.moveToNext()) {
                list.add(cursor.getLong(cursor
                        .getColumnIndex(DBHelper.MATCH_ID)));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Always returns an object. If no row matches, all three flags are false and the id is the
     * argument. If several rows share the id, only the first is read.
     */
    public static AlertMatchDB getMatchAlert(Context c, long id) {
        long match_id = id;
        boolean alert_goal = false;
        boolean alert_time = false;
        boolean alert_lineup = false;

        String select = DBHelper.MATCH_ID + " = '" + id + "'";
        Cursor cursor = c.getContentResolver().query(
                getUri(c, DBHelper.TABLE_ALERT), DBHelper.PARAMS_ALERT, select,
                null, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            match_id = id;
            alert_goal = cursor.getInt(cursor
                    .getColumnIndex(DBHelper.ALERT_GOAL)) != 0;
            alert_time = cursor.getInt(cursor
                    .getColumnIndex(DBHelper.ALERT_TIME)) != 0;
            alert_lineup = cursor.getInt(cursor
                    .getColumnIndex(DBHelper.ALERT_LINEUP)) != 0;

        }
        if (cursor != null) {
            cursor.close();
        }
        return new AlertMatchDB(match_id, alert_goal, alert_time, alert_lineup);
    }

    public static boolean isMatchAlert(Context c, long id) {
        String select = DBHelper.MATCH_ID + " = '" + id + "'";
        Cursor cursor = c.getContentResolver().query(
                getUri(c, DBHelper.TABLE_ALERT), DBHelper.PARAMS_ALERT, select,
                null, null);

        // A match exists when the cursor is present and holds at least one row.
        boolean found = !(cursor == null || cursor.getCount() == 0);
        if (cursor != null) {
            cursor.close();
        }
        return found;
    }

    // Team

    public static void saveTeamAlert(Context c, long team_id, long comp_id,
            boolean alert_goal, boolean alert_time, boolean alert_lineup) {

        // Team rows are selected by team id alone. Saving the same team with another comp id
        // therefore updates that row and overwrites its stored comp id.
        ContentValues values = new ContentValues();
        values.put(DBHelper.TEAM_ID, team_id);
        values.put(DBHelper.COMP_ID, comp_id);
        values.put(DBHelper.ALERT_GOAL, alert_goal);
        values.put(DBHelper.ALERT_LINEUP, alert_lineup);
        values.put(DBHelper.ALERT_TIME, alert_time);

        String select = DBHelper.TEAM_ID + " = '" + team_id + "'";
        Cursor cursor = c.getContentResolver().query(
                getUri(c, DBHelper.TABLE_TEAM_ALERT),
                DBHelper.PARAMS_TEAM_ALERT, select, null, null);
        if (cursor == null || cursor.getCount() == 0) {
            // Insert values, because is the first time we create the row
            c.getContentResolver().insert(
                    getUri(c, DBHelper.TABLE_TEAM_ALERT), values);
        } else {
            // Update the existing row
            c.getContentResolver().update(
                    getUri(c, DBHelper.TABLE_TEAM_ALERT), values, select, null);
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * The selection uses only team_id, so every row for the team is deleted whatever comp_id is
     * passed.
     */
    public static boolean removeTeamAlert(Context c, long team_id, long comp_id) {
        String select = DBHelper.TEAM_ID + " = '" + team_id + "'";

        return c.getContentResolver().delete(
                getUri(c, DBHelper.TABLE_TEAM_ALERT), select, null) > 0;
    }

    /**
     * Same contract as getMatchAlerts: it returns team ids, or null when there are none.
     */
    public static ArrayList<Long> getTeamAlerts(Context c) {
        ArrayList<Long> list = null;
        Cursor cursor = c.getContentResolver().query(
                getUri(c, DBHelper.TABLE_TEAM_ALERT),
                DBHelper.PARAMS_TEAM_ALERT, null, null, null);
        if (cursor != null && cursor.getCount() != 0) {
            list = new ArrayList<Long>();
            while (cursor.moveToNext()) {
                list.add(cursor.getLong(cursor.getColumnIndex(DBHelper.TEAM_ID)));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * The returned comp id is always the argument, not the stored column. The flags come from the
     * first row for the team, or are false if there is none.
     */
    public static AlertTeamDB getTeamAlert(Context c, long team_id, long comp_id) {
        long alert_team_id = team_id;
        long alert_comp_id = comp_id;
        boolean alert_goal = false;
        boolean alert_time = false;
        boolean alert_lineup = false;

        String select = DBHelper.TEAM_ID + " = '" + team_id + "'";
        Cursor cursor = c.getContentResolver().query(
                getUri(c, DBHelper.TABLE_TEAM_ALERT),
                DBHelper.PARAMS_TEAM_ALERT, select, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            alert_team_id = team_id;
            alert_comp_id = comp_id;
            alert_goal = cursor.getInt(cursor
                    .getColumnIndex(DBHelper.ALERT_GOAL)) != 0;
            alert_time = cursor.getInt(cursor
                    .getColumnIndex(DBHelper.ALERT_TIME)) != 0;
            alert_lineup = cursor.getInt(cursor
                    .getColumnIndex(DBHelper.ALERT_LINEUP)) != 0;

        }
        if (cursor != null) {
            cursor.close();
        }
        return new AlertTeamDB(alert_team_id, alert_comp_id, alert_goal, alert_time, alert_lineup);
    }

    public static boolean isTeamAlert(Context c, long team_id, long comp_id) {
        String select = DBHelper.TEAM_ID + " = '" + team_id + "'";
        Cursor cursor = c.getContentResolver().query(
                getUri(c, DBHelper.TABLE_TEAM_ALERT),
                DBHelper.PARAMS_TEAM_ALERT, select, null, null);

        // Same result as isMatchAlert's found flag, written as early returns, with the cursor
        // closed on both paths.
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return false;
        } else {
            cursor.close();
        }
        return true;
    }
}
