/*
 * Schedules and cancels a wake-up alarm for a live program through AlarmManager, and turns the
 * resulting broadcast into LiveAlarmDialogActivity. scheduleAlarm and cancelAlarm build the same
 * action with a caller-supplied requestCode. Because PendingIntent matching ignores extras, the
 * action and requestCode alone decide which pending alarm cancelAlarm removes.
 */
package com.zalnera.androidpad.ui.live;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.android.util.Logger;

public class LiveAlarmReceiver extends BroadcastReceiver {

    public static void scheduleAlarm(Context context, String vid, String title, String startTime, int reminderType, int requestCode) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent("android.intent.action.LIVE_ALARM_PPTV");
        intent.putExtra("vid", vid);
        intent.putExtra("title", title);
        intent.putExtra("start_time", startTime);
        intent.putExtra("view_from", reminderType);

        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent, 0);
        // Fires at the program start, parsed from yyyy-MM-dd HH:mm:ss into wall-clock
        // milliseconds, and RTC_WAKEUP wakes a sleeping device. Setting again with a matching
        // PendingIntent replaces the earlier alarm's time.
        am.set(AlarmManager.RTC_WAKEUP, ChannelIdUtil.parseDate(startTime, "yyyy-MM-dd HH:mm:ss").getTime(), pi);
    }

    public static void cancelAlarm(Context context, String vid, String title, String startTime, int reminderType, int requestCode) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent("android.intent.action.LIVE_ALARM_PPTV");
        intent.putExtra("vid", vid);
        intent.putExtra("titile", title);
        intent.putExtra("start_time", startTime);
        intent.putExtra("view_from", reminderType);

        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent, 0);
        am.cancel(pi);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "android.intent.action.LIVE_ALARM_PPTV".equals(intent.getAction())) {
            // NEW_TASK is required to start an activity from a receiver's non-activity context.
            // The received intent is retargeted by class, so its extras reach the dialog
            // unchanged.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, LiveAlarmDialogActivity.class);
            context.startActivity(intent);

            Logger.e("broadcast:onReceive");
        }

    }

}
