package com.zalnera.android.data.database;

import android.content.Context;

/** The device records as the bottom bar reads them; see RecordDatabaseHelper. */
public class RecordDatabase extends RecordDatabaseHelper {

    public RecordDatabase(Context context) {
        super(context.getApplicationContext());
    }
}
