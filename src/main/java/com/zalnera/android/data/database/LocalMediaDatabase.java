package com.zalnera.android.data.database;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/** Reads the columns of a cursor over the device's media: the id and the file path. */
public class LocalMediaDatabase {

    private static LocalMediaDatabase instance;

    private LocalMediaDatabase() {
    }

    public static synchronized LocalMediaDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new LocalMediaDatabase();
        }
        return instance;
    }

    /** -1 when the cursor is null or has no such column. */
    public int getIdColumnIndex(Cursor cursor) {
        return cursor == null ? -1 : cursor.getColumnIndex(MediaStore.MediaColumns._ID);
    }

    public int getPathColumnIndex(Cursor cursor) {
        return cursor == null ? -1 : cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
    }
}
