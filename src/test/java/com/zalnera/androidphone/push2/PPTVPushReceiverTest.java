/*
 * Checks that the receiver passes a payload to the manager's subscriber only for the broadcast
 * whose tag path names the subscribed topic; a broadcast for another topic reaches no callback.
 * The manager is registered and subscribed before the broadcasts and unregistered at the end.
 */
package com.zalnera.androidphone.push2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PPTVPushReceiverTest {

    @Test
    public void payloadReachesTheCallbackSubscribedToItsTag() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> got = new ArrayList<String>();
        PPTVPushManager manager = PPTVPushManager.getInstance(app);
        manager.registerApp2();
        manager.subscribe("live_300151", new PushMessageCallback() {
            @Override
            public void onMessage(PPTVPushManager.TYPE type, String message) {
                got.add(type + " " + message);
            }
        });

        // Action code 10001 with the tag and the payload as UTF-8 bytes; the second broadcast uses
        // the same action for another topic.
        app.sendBroadcast(new Intent().setClass(app, PPTVPushReceiver.class).putExtra("action", 10001)
                .putExtra("tag", "/sys/push/live_300151")
                .putExtra("payload", "{\"danmu\":\"hi\"}".getBytes(StandardCharsets.UTF_8)));
        app.sendBroadcast(new Intent().setClass(app, PPTVPushReceiver.class).putExtra("action", 10001)
                .putExtra("tag", "/sys/push/other").putExtra("payload", "x".getBytes(StandardCharsets.UTF_8)));
        // Both broadcasts are delivered together when the looper idles, so the count below covers
        // both.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, got.size());
        // The callback receives the live type, printed by its enum name, and the payload decoded
        // back to the same text.
        assertEquals("DANME_LIVE {\"danmu\":\"hi\"}", got.get(0));
        // Undoes the registerApp2 call once the checks are done.
        manager.unregisterApp();
    }
}
