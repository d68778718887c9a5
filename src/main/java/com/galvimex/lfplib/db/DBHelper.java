/*
 * Defines the SQLite schema for the match and team alert tables, plus the table and column names
 * that CacheHelper and DatabaseProvider share. The database opens at version 3. Any version change
 * drops both tables and recreates them empty, so stored alerts do not survive an upgrade. The
 * PARAMS arrays are the projections passed to provider queries.
 */
package com.galvimex.lfplib.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    // ALERTS MATCH
    public static final String TABLE_ALERT = "Alert";
    public static final String ALERT_GOAL = "alert_goal";
    public static final String ALERT_TIME = "alert_time";
    public static final String ALERT_LINEUP = "alert_lineup";

    // ALERTS TEAM
    public static final String TABLE_TEAM_ALERT = "TeamAlert";
    public static final String TEAM_ID = "team_id";
    public static final String COMP_ID = "comp_id";
    /**
     * The match key column in the Alert table is named "id".
     */
    public static final String MATCH_ID = "id";

    // ALERTS CREATION
    public static final String CREATETABLE_ALERT = "CREATE TABLE "
            + TABLE_ALERT + "(" + MATCH_ID + " BIGINT," + ALERT_GOAL
            + " BOOLEAN," + ALERT_TIME + " BOOLEAN," + ALERT_LINEUP
            + " BOOLEAN);";

    /**
     * Neither table declares a key or unique constraint, so rows with the same id can coexist.
     * CacheHelper's query-before-insert is what keeps them unique.
     */
    public static final String CREATETABLE_TEAM_ALERT = "CREATE TABLE "
            + TABLE_TEAM_ALERT + "(" + TEAM_ID + " BIGINT," + COMP_ID
            + " BIGINT," + ALERT_GOAL + " BOOLEAN," + ALERT_TIME + " BOOLEAN,"
            + ALERT_LINEUP + " BOOLEAN);";

    // Databases
    private static final String DATABASENAME = "bo.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which discards
     * all alerts.
     */
    private static final int DATABASEVERSION = 3;

    /**
     * The constructor.
     * 
     * @param context The context.
     */
    public DBHelper(Context context) {
        // Uses the fixed file name and version, with the default cursor factory.
        super(context, DATABASENAME, null, DATABASEVERSION);
    }

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
            DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(CREATETABLE_ALERT);
            db.execSQL(CREATETABLE_TEAM_ALERT);
        } catch (Exception e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The old and new versions are ignored: every upgrade drops both tables. IF EXISTS lets
        // the drop succeed when a table is missing.
        try {
            db.execSQL(DROP_TABLE + TABLE_ALERT);
            db.execSQL(DROP_TABLE + TABLE_TEAM_ALERT);
        } catch (Exception ex) {
        }
        // Recreates both tables after the drop, leaving them empty.
        onCreate(db);
    }

    private static final String DROP_TABLE = "DROP TABLE IF EXISTS ";

    /**
     * Column order matches CREATETABLE_ALERT, but callers look columns up by name, not position.
     */
    public static final String[] PARAMS_ALERT = { MATCH_ID, ALERT_GOAL,
            ALERT_TIME, ALERT_LINEUP };

    public static final String[] PARAMS_TEAM_ALERT = { TEAM_ID, COMP_ID,
            ALERT_GOAL, ALERT_TIME, ALERT_LINEUP };
}
