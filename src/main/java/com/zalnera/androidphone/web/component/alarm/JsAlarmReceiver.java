/*
 * Schedules and cancels reminder broadcasts through AlarmManager, and opens JsAlarmDialogActivity
 * when one fires. A fired alarm is shown only if its row still exists in JsAlarmDatabaseHelper.
 * Cancelled or already-shown alarms are therefore skipped.
 */
package com.zalnera.androidphone.web.component.alarm;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.data.database.JsAlarmDatabaseHelper;
import com.zalnera.android.data.model.js.JsAlarm;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.androidphone.PPTVApplication;

/**
 * JS提醒的广播接收器
 */
public class JsAlarmReceiver extends BroadcastReceiver {

    public static final String ACTION_JS_ALARM = "com.zalnera.androidphone.action.JS_ALARM_PPTV";

    public static void addAlarm(Context context, long millis, String data, int requestCode) {
        setAlarm(context, millis, data, requestCode, 1);
    }

    public static void cancelAlarm(Context context, long millis, String data, int requestCode){
        setAlarm(context, millis, data, requestCode, 0);
    }

    /**
     * A which of 1 schedules and 0 cancels; any other value does nothing. A cancel matches only if
     * the rebuilt PendingIntent has the same action and request code, because extras are not
     * compared.
     */
    private static void setAlarm(Context context, long millis, String data, int requestCode, int which) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }
        Intent intent = new Intent(ACTION_JS_ALARM);
        intent.putExtra(JsAlarmDialogActivity.JS_DATA, data);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, 0);
        switch (which) {
            case 1:
                // RTC_WAKEUP treats millis as wall-clock epoch time and wakes the device when it
                // fires.
                am.set(AlarmManager.RTC_WAKEUP, millis, pendingIntent);
                break;
            case 0:
                am.cancel(pendingIntent);
                break;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        String data = intent.getStringExtra(JsAlarmDialogActivity.JS_DATA);
        JsAlarm alarm = data == null ? null : JsAlarm.fromJson(data);
        if (alarm == null || JsAlarmDatabaseHelper.getInstance(context).findAlarm(alarm) == null) {
            return;
        }
        PPTVApplication app = (PPTVApplication) context.getApplicationContext();
        Activity topActivity = app.getCurrentActivity();
        // The app counts as running only if its process is running and a current Activity is
        // known.
        boolean isRunning = OperatorUtil.isAppRunning(context) && topActivity != null;
        if (isRunning) {
            // Reuses the received intent, which already holds JS_DATA, and starts the dialog from
            // the top Activity, so no new-task flag is needed.
            intent.setClass(topActivity, JsAlarmDialogActivity.class);
            intent.putExtra(JsAlarmDialogActivity.JS_IS_NEW_TASK, false);
            topActivity.startActivity(intent);
        } else if (ACTION_JS_ALARM.equals(intent.getAction())) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(JsAlarmDialogActivity.JS_IS_NEW_TASK, true);
            intent.setClass(context, JsAlarmDialogActivity.class);
            context.startActivity(intent);
        }
    }
}
