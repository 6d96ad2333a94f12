/*
 * Checks that opening JsAlarmDialogActivity with an alarm's JSON under JS_DATA deletes that alarm
 * from JsAlarmDatabaseHelper, so an alarm once shown is not kept.
 */
package com.zalnera.androidphone.web.component.alarm;

import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.zalnera.android.data.database.JsAlarmDatabaseHelper;
import com.zalnera.android.data.model.js.JsAlarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsAlarmDialogActivityTest {

    @Test
    public void theShownAlarmIsNoLongerStored() {
        Application app = RuntimeEnvironment.getApplication();
        String data = "{\"id\":7,\"type\":2,\"time\":1893456000000,\"title\":\"Final\",\"content\":\"starts soon\"}";
        JsAlarm alarm = JsAlarm.fromJson(data);
        // The alarm is stored first. A null lookup at the end then shows that the activity removed
        // it, not that it was never there.
        JsAlarmDatabaseHelper.getInstance(app).insertAlarm(alarm);

        Robolectric.buildActivity(JsAlarmDialogActivity.class,
                new Intent(app, JsAlarmDialogActivity.class).putExtra(JsAlarmDialogActivity.JS_DATA, data)).setup();

        // The lookup uses the alarm parsed from the same JSON, so the activity must match the
        // stored row by what that JSON holds.
        assertNull(JsAlarmDatabaseHelper.getInstance(app).findAlarm(alarm));
    }
}
