/*
 * Calls two of DMCService's SDK callbacks directly on a created service and reads the broadcasts
 * it sends. Each callback becomes one ACTION_DMC intent. Its EXTRA_KEY names the callback, and its
 * EXTRA_VALUE bundle carries the callback's arguments.
 */
package com.zalnera.dlna.dmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DMCServiceTest {

	/** What the SDK reports (a renderer found, its state) goes out as ACTION_DMC broadcasts the pad screens read. */
	@Test
	public void sdkCallbacksAreRebroadcast() {
		Application app = RuntimeEnvironment.getApplication();
		DMCService service = Robolectric.buildService(DMCService.class).create().get();
		service.onRenderDevice("uuid:tv1", true, "Living room", 2);
		// Of the state arguments, only play state 1, play mode 3 and volume 40 are checked in the
		// bundle.
		service.onStateChanged("uuid:tv1", 0, 1, 3, 40, false, "http://media.example/a.mp4");

		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Two calls give two broadcasts in call order, so index 0 is the device and index 1 the
		// state.
		assertEquals(2, sent.size());
		Intent found = sent.get(0);
		assertEquals(DMCService.ACTION_DMC, found.getAction());
		assertEquals(DMCService.ON_RENDER_DEVICE, found.getIntExtra(DMCService.EXTRA_KEY, -1));
		Bundle device = found.getBundleExtra(DMCService.EXTRA_VALUE);
		assertEquals("uuid:tv1", device.getString("id"));
		assertEquals("Living room", device.getString("name"));
		assertTrue(device.getBoolean("connect"));
		assertEquals(2, device.getInt("deviceflag"));

		Bundle state = sent.get(1).getBundleExtra(DMCService.EXTRA_VALUE);
		assertEquals(DMCService.ON_STATE_CHANGED, sent.get(1).getIntExtra(DMCService.EXTRA_KEY, -1));
		assertEquals(1, state.getInt("playState"));
		assertEquals(3, state.getInt("playMode"));
		assertEquals(40, state.getInt("volume"));
	}
}
