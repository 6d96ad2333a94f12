package com.zalnera.androidphone.push2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private static void networkChangesTo(Application app, int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wifiSchedulesTheMessagePollAndMobileCancelsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // already registered, so no register request goes out
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_registered", true).commit();
        Robolectric.buildService(NotificationService.class, new Intent(NotificationService.START_ACTION))
                .create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        networkChangesTo(app, ConnectivityManager.TYPE_WIFI);
        ShadowAlarmManager.ScheduledAlarm poll = alarms.peekNextScheduledAlarm();
        Intent fired = shadowOf(poll.operation).getSavedIntent();
        assertEquals(NotificationService.class.getName(), fired.getComponent().getClassName());
        assertEquals(NotificationService.GET_MESSGE_ACTION, fired.getAction());

        networkChangesTo(app, ConnectivityManager.TYPE_MOBILE);
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
