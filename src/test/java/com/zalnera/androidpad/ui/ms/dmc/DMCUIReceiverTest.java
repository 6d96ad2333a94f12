/*
 * Sends the receiver device-changed broadcasts for one renderer, plus a capabilities message, and
 * checks the static renderers list it keeps. A repeated add is kept once. The caps string sets the
 * support flags. A removal empties the list and sends a DMR_DEVICE_CHANGED broadcast.
 */
package com.zalnera.androidpad.ui.ms.dmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DMCUIReceiverTest {

	/**
	 * Builds the "value" bundle with the keys the receiver reads, including the key spelled
	 * "firendname".
	 */
	private static Intent renderer(String uuid, boolean add) {
		Bundle value = new Bundle();
		value.putString("uuid", uuid);
		value.putString("firendname", "TV " + uuid);
		value.putBoolean("isadd", add);
		return new Intent("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMR_DEVICE_CHANGED").putExtra("value", value);
	}

	@Test
	public void keepsEachRendererOnceTakesItsCapabilitiesAndDropsItWhenItLeaves() {
		Application context = RuntimeEnvironment.getApplication();
		DMCUIReceiver receiver = new DMCUIReceiver();
		// renderers is static and outlives a single test, so it is emptied first for the counts
		// below to hold.
		DMCUIReceiver.renderers.clear();

		receiver.onReceive(context, renderer("r1", true));
		// A second add with the same uuid must not create a second entry.
		receiver.onReceive(context, renderer("r1", true));
		assertEquals(1, DMCUIReceiver.renderers.size());
		assertEquals("TV r1", DMCUIReceiver.findRenderer("r1").name);

		Bundle caps = new Bundle();
		caps.putString("uuid", "r1");
		caps.putString("caps", "NETWORK,PPVOD");
		// With key 150, the caps list "NETWORK,PPVOD" must turn on supportsPpvod and leave
		// supportsZalnera off for the renderer named by uuid.
		receiver.onReceive(context, new Intent("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMC").putExtra("key", 150)
				.putExtra("value", caps));
		assertTrue(DMCUIReceiver.findRenderer("r1").supportsPpvod);
		assertFalse(DMCUIReceiver.findRenderer("r1").supportsZalnera);

		receiver.onReceive(context, renderer("r1", false));
		assertTrue(DMCUIReceiver.renderers.isEmpty());
		// The last broadcast is taken because the one sent on removal comes after any sent before
		// it.
		Intent last = Shadows.shadowOf(context).getBroadcastIntents()
				.get(Shadows.shadowOf(context).getBroadcastIntents().size() - 1);
		assertEquals("com.zalnera.androidpad.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED", last.getAction());
	}
}
