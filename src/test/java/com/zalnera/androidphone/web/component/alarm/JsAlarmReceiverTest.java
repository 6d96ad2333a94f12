/*
 * Schedules alarms through JsAlarmReceiver.addAlarm and fires them by sending the PendingIntent
 * held in the AlarmManager shadow. Only an alarm still stored in JsAlarmDatabaseHelper should
 * start JsAlarmDialogActivity; one that is not stored starts nothing.
 */
package com.zalnera.androidphone.web.component.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zalnera.android.data.database.JsAlarmDatabaseHelper;
import com.zalnera.android.data.model.js.JsAlarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class JsAlarmReceiverTest {

    /**
     * Schedules one alarm and fires it straight away. The trigger time must reach AlarmManager
     * unchanged.
     */
    private static void ring(Application app, String data, int code) throws Exception {
        JsAlarmReceiver.addAlarm(app, 1893456000000L, data, code);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(1893456000000L, alarm.getTriggerAtMs());
        alarm.operation.send();
        // Idling the main looper delivers the broadcast to the receiver before the caller looks
        // for a started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storedAlarmOpensItsDialogInANewTaskAndAForgottenOneDoesNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String data = "{\"id\":7,\"type\":2,\"time\":1893456000000,\"title\":\"Final\",\"content\":\"starts soon\"}";
        JsAlarmDatabaseHelper.getInstance(app).insertAlarm(JsAlarm.fromJson(data));

        ring(app, data, 7);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(JsAlarmDialogActivity.class.getName(), opened.getComponent().getClassName());
        // The dialog gets the same JSON text that was scheduled, so the receiver passes the alarm
        // data on unchanged.
        assertEquals(data, opened.getStringExtra(JsAlarmDialogActivity.JS_DATA));
        assertTrue(opened.getBooleanExtra(JsAlarmDialogActivity.JS_IS_NEW_TASK, false));
        // The activity is started from outside any activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for that. JS_IS_NEW_TASK tells the dialog that it began its own
        // task.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Id 8 was never inserted, so the receiver finds no stored alarm and starts nothing. The
        // distinct request code keeps this PendingIntent apart from the one with code 7.
        ring(app, data.replace("\"id\":7", "\"id\":8"), 8);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
