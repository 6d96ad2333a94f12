/*
 * Feeds headset-plug broadcasts straight into the receiver and checks which player service start,
 * if any, it asks for.
 */
package com.lannorix.minifm.receives;

import android.app.Application;
import android.content.Intent;

import com.lannorix.minifm.services.PlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Pulling the headset out pauses the player, but only after it was seen plugged in. */
@RunWith(RobolectricTestRunner.class)
public class HeadSetReceiveTest {

	private static Intent plug(int state) {
		// "state" is the plug broadcast's extra: 1 means plugged in and 0 means unplugged.
		return new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state);
	}

	@Test
	public void unpluggingAfterAPlugPausesThePlayer() {
		Application app = RuntimeEnvironment.getApplication();
		HeadSetReceive receiver = new HeadSetReceive();

		// An unplug with no plug seen before it starts nothing.
		receiver.onReceive(app, plug(0));
		assertNull(shadowOf(app).getNextStartedService());

		receiver.onReceive(app, plug(1));
		receiver.onReceive(app, plug(0));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(PlayerService.class.getName(), started.getComponent().getClassName());
		// The pause reaches the player service as an intent with the action "pause".
		assertEquals("pause", started.getAction());
	}
}
