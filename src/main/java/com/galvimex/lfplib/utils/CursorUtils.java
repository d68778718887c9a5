package com.galvimex.lfplib.utils;

import android.database.Cursor;

public class CursorUtils {

    /**
     * Value of the named column in the cursor's current row.
     */
    public static int getInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * Closes the cursor if there is one and it is still open.
     */
    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
