package com.zalnera.androidpad.ui.dmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.zalnera.dlna.dmc.DMCService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DLNAControllerServiceTest {

	private static void renderer(DLNAControllerService service, boolean connect) {
		Bundle value = new Bundle();
		value.putString("id", "uuid:tv-1");
		value.putString("name", "Living room");
		value.putBoolean("connect", connect);
		Intent intent = new Intent(DMCService.ACTION_DMC);
		intent.putExtra(DMCService.EXTRA_KEY, DMCService.ON_RENDER_DEVICE);
		intent.putExtra(DMCService.EXTRA_VALUE, value);
		service.sendBroadcast(intent);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void renderersThatComeAndGoAreListed() {
		DLNAControllerService service = Robolectric.buildService(DLNAControllerService.class)
				.create().startCommand(0, 1).get();

		renderer(service, true);
		assertEquals(1, service.getDevices().size());
		DLNADevice device = (DLNADevice) service.getDevices().get(0);
		assertEquals("Living room", device.name);
		assertTrue(device.connected);

		renderer(service, false);
		assertTrue(service.getDevices().isEmpty());
	}
}
