/*
 * Static helpers used from another component. Three methods send broadcasts whose action strings
 * match those XiaomiReceiver handles, to resume, stop or unmount download tasks. getTaskStatus
 * reads the current download speed from the "speed" path of the XiaomiProvider authority.
 */
package com.zalnera.dlna.xiaomi;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class PPTVXiaomi {
	private static final String ACTION_RESUME_TASK = "com.zalnera.dlna.xiaomi.ACTION_RESUME_TASK";
	private static final String ACTION_STOP_TASK = "com.zalnera.dlna.xiaomi.ACTION_STOP_TASK";
	private static final String ACTION_UNMOUNTS = "com.zalnera.dlna.xiaomi.ACTION_UNMOUNTS";
	private static final String AUTHORITY = "com.zalnera.androidtv.xiaomi";
	
	private static final Uri CONTENT_URI = Uri
			.parse("content://" + AUTHORITY + "/speed");
	
	
	public static void resumeTask(Context context) {
		Intent intent = new Intent(ACTION_RESUME_TASK);
		context.sendBroadcast(intent);
	}

	/**
	 * Returns 0 in several cases: the query yields no cursor, the cursor is empty, the first cell
	 * does not parse as a long (a null cell included), or any exception occurs. Otherwise it
	 * returns the first column of the first row, so "2048" gives 2048.
	 */
	public static long getTaskStatus(Context context) {
		ContentResolver resolver = context.getContentResolver();
		
		long rate = 0;
		Cursor cursor = null;
		try {
			cursor = resolver.query(CONTENT_URI, null, null, null, null);
			if (cursor == null) {
				return 0;
			}

			if (cursor.moveToFirst()) {
				String speed = cursor.getString(0);
				try {
					rate = Long.parseLong(speed);
				} catch (NumberFormatException e) {
					rate = 0;
					Log.e("PPTVXiaomi", e.toString());
				}
			}

			cursor.close();

		} catch (Exception e) {
			Log.e("PPTVXiaomi", e.toString());
		}
		return rate;
	}

	public static void stopTask(Context context) {
		Intent intent = new Intent(ACTION_STOP_TASK);
		context.sendBroadcast(intent);
	}

	public static void unmounts(Context context) {
		Intent intent = new Intent(ACTION_UNMOUNTS);
		context.sendBroadcast(intent);
	}
}
