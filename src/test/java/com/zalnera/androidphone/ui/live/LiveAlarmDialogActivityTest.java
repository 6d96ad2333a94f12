/*
 * Robolectric test that starts the live alarm dialog with the extras an alarm carries, then checks
 * the tip text it builds and that its cancel button finishes it.
 */
package com.zalnera.androidphone.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveAlarmDialogActivityTest {

    @Test
    public void theAlarmsExtrasGiveTheTipAndCloseCloses() {
        // As LiveAlarmReceiver starts it from a running activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveAlarmDialogActivity.class)
                .putExtra("vid", "300")
                .putExtra("title", "Final")
                .putExtra("start_time", "2026-12-16 20:30:00")
                .putExtra("type", "old_task");
        LiveAlarmDialogActivity activity = Robolectric.buildActivity(LiveAlarmDialogActivity.class, intent).setup().get();

        String tip = ((TextView) activity.findViewById(R.id.live_alarm_content)).getText().toString();
        // The expected tip is built from the same string resource, using the hour and minute taken
        // from start_time (20:30 out of the full timestamp) and the title. The test therefore does
        // not depend on the resource's wording.
        assertEquals(activity.getString(R.string.live_alarm_tip, "20:30", "Final"), tip);

        activity.findViewById(R.id.live_alarm_cancel).performClick();
        // isFinishing turns true as soon as finish has been called, without waiting for the
        // activity to be destroyed.
        assertTrue(activity.isFinishing());
    }
}
