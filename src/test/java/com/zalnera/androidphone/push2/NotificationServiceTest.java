/*
 * Tests the service's network-driven message polling and its handling of an incoming message. The
 * first test starts the service already marked as registered, then simulates connectivity changes:
 * on Wi-Fi an alarm is scheduled whose pending intent targets the service with the get-message
 * action, and on mobile that alarm is cancelled. The second test passes a message with JSON news
 * content to handleMessage, then follows the started notification activity until it shows an alert
 * dialog with the news title and body.
 */
package com.zalnera.androidphone.push2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    /**
     * Sets the shadow connectivity manager's active network to a connected network of the given
     * type, then broadcasts the connectivity change and idles the looper so receivers have run
     * before the caller looks at alarms.
     */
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
        // The service is created and given the start action before any network change, so it can
        // react to the broadcasts that follow.
        Robolectric.buildService(NotificationService.class, new Intent(NotificationService.START_ACTION))
                .create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        networkChangesTo(app, ConnectivityManager.TYPE_WIFI);
        ShadowAlarmManager.ScheduledAlarm poll = alarms.peekNextScheduledAlarm();
        // getSavedIntent gives the intent wrapped in the alarm's pending intent, which shows the
        // component and action the alarm will fire.
        Intent fired = shadowOf(poll.operation).getSavedIntent();
        assertEquals(NotificationService.class.getName(), fired.getComponent().getClassName());
        assertEquals(NotificationService.GET_MESSGE_ACTION, fired.getAction());

        networkChangesTo(app, ConnectivityManager.TYPE_MOBILE);
        // After the switch to mobile, no alarm is left scheduled at all.
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void aNewMessageOpensItsDialog() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        PushMessage message = new PushMessage();
        message.key = "m1";
        // The JSON carries the news type, id, title and body; the dialog's title and message are
        // checked against the title and body.
        message.value = "{\"news\":{\"type\":3,\"id\":\"m1\",\"newsTitle\":\"New episode\","
                + "\"newsBody\":\"Episode 5 is out\",\"indate\":\"2099-01-01 00:00:00\"}}";

        // With both flags true, the service starts the notification activity, as the next lines
        // check.
        service.handleMessage(message, true, true);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), opened.getComponent().getClassName());
        // Building the activity from the started intent and running setup is what makes it show
        // the dialog read back below.
        Robolectric.buildActivity(NotificationActivity.class, opened).setup();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("New episode", shadowOf(dialog).getTitle().toString());
        assertEquals("Episode 5 is out", shadowOf(dialog).getMessage().toString());
    }
}
