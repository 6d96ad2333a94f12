/*
 * Schedules, cancels and handles reservation alarms for live programmes. scheduleAlarm puts vid,
 * title, start time and view_from on a broadcast with the LIVE_ALARM_PAD action and sets an
 * RTC_WAKEUP alarm for the parsed start time. cancelAlarm rebuilds the PendingIntent from the same
 * action and request code to cancel it. onReceive passes the fired intent, extras included, to
 * LiveAlarmDialogActivity and tags it "old_task" or "new_task" by how it was started.
 */
package com.zalnera.androidphone.ui.live;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.PPTVApplication;

import java.util.Date;

public class LiveAlarmReceiver extends BroadcastReceiver {

	public static void scheduleAlarm(Context context, String vid, String title, String start_time, int view_from, int request_code) {
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent("android.intent.action.LIVE_ALARM_PAD");
		intent.putExtra("vid", vid);
		intent.putExtra("title", title);
		intent.putExtra("start_time", start_time);
		intent.putExtra("view_from", view_from);
		// PendingIntent matching ignores extras, so the request code is what keeps reservations
		// apart; with flags 0, a matching existing PendingIntent is reused.
		PendingIntent sender = PendingIntent.getBroadcast(context,request_code,intent,0);
		Date date = ParseUtil.parseDate(start_time,"yyyy-MM-dd HH:mm:ss");
		// A start time that fails to parse schedules nothing.
		if (date != null) {
			alarmManager.set(AlarmManager.RTC_WAKEUP, date.getTime(), sender);
		}
	}
	
	public static void cancelAlarm(Context context, String vid, String title, String start_time, int view_from, int request_code) {
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent("android.intent.action.LIVE_ALARM_PAD");
		intent.putExtra("vid", vid);
		intent.putExtra("titile", title);
		intent.putExtra("start_time", start_time);
		intent.putExtra("view_from", view_from);
		// Cancelling matches by action and request code, not extras, so request_code must equal
		// the one given to scheduleAlarm.
		PendingIntent sender = PendingIntent.getBroadcast(context,request_code,intent,0);
		alarmManager.cancel(sender);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Nothing happens unless the app-run setting is true.
		boolean isAppRun = PlayerSettings.getAppRun(context);
		if (isAppRun) {
			PPTVApplication app = (PPTVApplication)context.getApplicationContext();
			Activity currentActivity = app.getCurrentActivity();
			// On an operator network with a current activity, the dialog starts from that activity
			// in its task. Otherwise it starts only for LIVE_ALARM_PAD intents, and NEW_TASK is
			// needed because a receiver context is not an activity.
			if (OperatorUtil.isOperatorNetwork(context) && currentActivity != null) {
				intent.setClass(currentActivity, LiveAlarmDialogActivity.class);
				intent.putExtra("type", "old_task");
				currentActivity.startActivity(intent);
			} else {
				if (intent != null && "android.intent.action.LIVE_ALARM_PAD".equals(intent.getAction())) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setClass(context, LiveAlarmDialogActivity.class);
					intent.putExtra("type", "new_task");
					context.startActivity(intent);
					LogUtils.error("broadcast:onReceive");
				}
			}
		}
	}

}
