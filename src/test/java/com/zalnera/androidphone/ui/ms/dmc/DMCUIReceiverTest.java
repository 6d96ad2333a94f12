/*
 * Feeds DMCUIReceiver intents in the shape the DLNA SDK broadcasts and reads back its static
 * renderDevices list. A change event with isadd true adds a renderer and isadd false removes it. A
 * key-150 event on the ACTION_DMC action sets capability flags and the type on the device with the
 * same uuid. Each handled change is broadcast again under the receiver's own DMR_DEVICE_CHANGED
 * action.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;


/** The renderer list the multi-screen pages show, as the DLNA SDK's events build it. */
@RunWith(RobolectricTestRunner.class)
public class DMCUIReceiverTest {

    /**
     * Builds an event as the receiver reads it: an int under key and a Bundle under value.
     */
    private static Intent event(String action, int key, Bundle value) {
        return new Intent(action).putExtra("key", key).putExtra("value", value);
    }

    private static Bundle renderer(String uuid, boolean add) {
        Bundle b = new Bundle();
        b.putString("uuid", uuid);
        // The name key stays spelled firendname; no assertion reads the name, so only uuid and
        // isadd matter here.
        b.putString("firendname", "Living room");
        b.putBoolean("isadd", add);
        return b;
    }

    @After
    public void clearLists() {
        // renderDevices is static and outlives each receiver instance, so it is emptied after
        // every test to keep devices from carrying into the next one.
        DMCUIReceiver.renderDevices.clear();
    }

    @Test
    public void renderersAreListedOnceTakeTheirCapsAndLeaveOnRemoval() {
        Application app = RuntimeEnvironment.getApplication();
        DMCUIReceiver receiver = new DMCUIReceiver();
        String changed = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMR_DEVICE_CHANGED";

        receiver.onReceive(app, event(changed, 0, renderer("tv-1", true)));
        // A second add with the same uuid must not grow the list.
        receiver.onReceive(app, event(changed, 0, renderer("tv-1", true)));
        assertEquals(1, DMCUIReceiver.renderDevices.size());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED",
                sent.get(sent.size() - 1).getAction());

        Bundle caps = new Bundle();
        caps.putString("uuid", "tv-1");
        // Capability tokens come as one comma-separated string: PPVOD must set supportPPVOD, and
        // the absence of a matching token leaves supportZALNERA false.
        caps.putString("caps", "PPVOD,ANDROIDTV,UNKNOWN");
        receiver.onReceive(app, event("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMC", 150, caps));
        RenderDevice tv = DMCUIReceiver.findRenderDevice("tv-1");
        assertTrue(tv.supportPPVOD);
        assertFalse(tv.supportZALNERA);
        // A known device token sets the type; an unknown one leaves it.
        assertEquals("5", tv.deviceType);

        receiver.onReceive(app, event(changed, 0, renderer("tv-1", false)));
        assertNull(DMCUIReceiver.findRenderDevice("tv-1"));
        assertEquals(0, DMCUIReceiver.renderDevices.size());
    }
}
