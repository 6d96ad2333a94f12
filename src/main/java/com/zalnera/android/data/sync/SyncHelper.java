package com.zalnera.android.data.sync;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times and keys of the synced play records: times go as "yyyy-MM-dd HH:mm:ss"; the sync
 * service's file times count 100 ns from 1601.
 */
public class SyncHelper {

    static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Milliseconds between 1601-01-01 and 1970-01-01. */
    static final long FILE_TIME_EPOCH_MS = 11644473600000L;

    protected SyncHelper() {
    }

    /** The key of a list of the user, for example the "Recent" plays. */
    public static String getSyncKey(Context context, String user, String list) {
        return list + "_" + (TextUtils.isEmpty(user) ? "" : user);
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date(time));
    }

    /** 0 for an empty or unreadable time. */
    public static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A file time of the sync service as milliseconds since 1970. */
    public static long toFileTime(long fileTime) {
        return fileTime / 10000L - FILE_TIME_EPOCH_MS;
    }
}
