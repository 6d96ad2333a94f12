package com.zalnera.android.util.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/** The app's alarms, each a broadcast of one action. */
public class AlarmHelper {

	/** Cancels the alarm that would broadcast the action, if one is set. */
	public static void cancel(Context context, String action) {
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, new Intent(action),
				PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
		if (pending != null) {
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			if (am != null) {
				am.cancel(pending);
			}
			pending.cancel();
		}
	}
}
