/*
 * Checks that the receiver stores a client id sent by the push SDK, both in its static field and
 * in the preferences. Once push receiving is switched off in the player settings, a new id is
 * ignored and the old one is kept in both places.
 */
package com.zalnera.androidphone.push.getui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    /**
     * Addresses the receiver class explicitly with action code 10002 and the client id extra, then
     * runs the main looper so the broadcast is handled before the method returns.
     */
    private static void sendClientId(Application app, String cid) {
        // what the push SDK broadcasts once it has signed the device in
        app.sendBroadcast(new Intent().setClass(app, PushReceiver.class)
                .putExtra("action", 10002).putExtra("clientid", cid));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clientIdIsKeptOnlyWhilePushIsSwitchedOn() {
        Application app = RuntimeEnvironment.getApplication();
        sendClientId(app, "cid-1");
        // With push on by default, the id reaches the static field and the preferences alike.
        assertEquals("cid-1", PushReceiver.getClientId());
        assertEquals("cid-1", PreferencesUtils.getPreferences(app).getString("getui_client_id", null));

        // With push switched off, both the static id and the stored preference must stay at cid-1.
        PlayerSettings.setPushReceived(app, false);
        sendClientId(app, "cid-2");
        assertEquals("cid-1", PushReceiver.getClientId());
        assertEquals("cid-1", PreferencesUtils.getPreferences(app).getString("getui_client_id", null));
    }
}
