/*
 * Feeds RemoteClientUIReceiver callback intents in the shape the remote-control service sends. Key
 * 141 device states update the static devices and boundDevices lists and are broadcast again as
 * ACTION_REMOTE_DEVICE_CHANGED. Other keys inside the handled range go out again as
 * ACTION_REMOTE_FUNCTION_CALLBACK. initSdk must start the service twice, the second time with a
 * command introducing this device. Because the lists are static, they are cleared after each test.
 */
package com.zalnera.androidphone.ui.ms.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.zalnera.androidphone.ui.download.DownloadHelper2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The remote (bound) devices the multi-screen pages list, as the remote-control service reports them. */
@RunWith(RobolectricTestRunner.class)
public class RemoteClientUIReceiverTest {

    /**
     * Only intents with this action are handled; the same key and value under any other action
     * produce nothing.
     */
    private static final String CALLBACK = "com.zalnera.remotecontrol.RemoteClientService.ACTION_CALLBACK";

    /** What the service sends as key 141 when a device's state changes. */
    private static Intent deviceState(String uuid, int state) {
        Bundle device = new Bundle();
        device.putString("uuid", uuid);
        device.putString("name", "Study PC");
        device.putInt("state", state);
        return callback(141, device);
    }

    private static Intent callback(int key, Bundle value) {
        return new Intent(CALLBACK).putExtra("key", key).putExtra("value", value);
    }

    private static Intent lastBroadcast(Application app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Returns null rather than throwing when nothing has been sent yet.
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    @After
    public void clearLists() {
        RemoteClientUIReceiver.devices.clear();
        RemoteClientUIReceiver.boundDevices.clear();
    }

    @Test
    public void deviceStatesKeepTheOnlineAndBoundListsAndAreRebroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        RemoteClientUIReceiver receiver = new RemoteClientUIReceiver();

        // After states 0 and 2 for the same uuid, each list holds pc-1 exactly once.
        receiver.onReceive(app, deviceState("pc-1", 0));
        receiver.onReceive(app, deviceState("pc-1", 2));
        assertEquals(1, RemoteClientUIReceiver.devices.size());
        assertEquals(1, RemoteClientUIReceiver.boundDevices.size());
        assertEquals(13, RemoteClientUIReceiver.findDevice("pc-1").type);
        // The bound flag is read through the context by DownloadHelper2, not from the receiver's
        // lists.
        assertTrue(DownloadHelper2.hasRemoteBindDevice(app));
        Intent changed = lastBroadcast(app);
        assertEquals("com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_DEVICE_CHANGED",
                changed.getAction());
        // The broadcast carries the device bundle, so listeners can tell which uuid changed.
        assertEquals("pc-1", changed.getBundleExtra("value").getString("uuid"));

        // state 1: still bound, no longer online
        receiver.onReceive(app, deviceState("pc-1", 1));
        assertNull(RemoteClientUIReceiver.findDevice("pc-1"));
        assertNotNull(RemoteClientUIReceiver.findBoundDevice("pc-1"));

        // state 3: unbound
        receiver.onReceive(app, deviceState("pc-1", 3));
        assertNull(RemoteClientUIReceiver.findBoundDevice("pc-1"));

        // leaving the SDK remembers whether a device was bound
        receiver.onReceive(app, deviceState("pc-2", 0));
        // The flag follows what uninitSdk finds when it runs: the first call still reports a bound
        // device and empties the online list, and only the second call, after the lists are
        // already cleared, turns the flag off.
        RemoteClientUIReceiver.uninitSdk(app);
        assertTrue(DownloadHelper2.hasRemoteBindDevice(app));
        assertTrue(RemoteClientUIReceiver.devices.isEmpty());
        RemoteClientUIReceiver.uninitSdk(app);
        assertFalse(DownloadHelper2.hasRemoteBindDevice(app));
    }

    @Test
    public void otherKeysInRangeAreForwardedAndTheRestIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        RemoteClientUIReceiver receiver = new RemoteClientUIReceiver();
        Bundle value = new Bundle();
        value.putString("uuid", "pc-1");

        // Key 150 lies inside the handled range, so it is sent again under the function-callback
        // action with its key unchanged.
        receiver.onReceive(app, callback(150, value));
        Intent forwarded = lastBroadcast(app);
        assertEquals("com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_FUNCTION_CALLBACK",
                forwarded.getAction());
        assertEquals(150, forwarded.getIntExtra("key", -1));

        // Counting broadcasts before and after shows that both key 161 and an in-range key under a
        // foreign action are dropped.
        int before = shadowOf(app).getBroadcastIntents().size();
        receiver.onReceive(app, callback(161, value));
        receiver.onReceive(app, new Intent("other.action").putExtra("key", 150).putExtra("value", value));
        assertEquals(before, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void initSdkStartsTheServiceAndIntroducesThisDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // The order matters: initSdk makes a plain service start with no action, then an
        // ACTION_CMD start with key 1.
        RemoteClientUIReceiver.initSdk(app);

        Intent plain = shadowOf(app).getNextStartedService();
        assertNull(plain.getAction());
        Intent hello = shadowOf(app).getNextStartedService();
        assertEquals("com.zalnera.remotecontrol.RemoteClientService.ACTION_CMD", hello.getAction());
        assertEquals(1, hello.getIntExtra("key", -1));
        Bundle value = hello.getBundleExtra("value");
        // Only the presence of uuid and a non-null platform are checked, since the test does not
        // fix their values.
        assertTrue(value.containsKey("uuid"));
        assertNotNull(value.getString("platform"));
    }
}
