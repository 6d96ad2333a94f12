/*
 * Counts the ConnectivityReceiver registrations on the application that listen for
 * CONNECTIVITY_ACTION, to check that NotificationService registers its network watcher once across
 * two START_ACTION commands and unregisters it on destroy.
 */
package com.zalnera.androidpad.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

	/**
	 * Counts only receivers of that class whose filter has the connectivity action; other
	 * receivers are ignored.
	 */
	private static int connectivityReceivers() {
		int n = 0;
		for (ShadowApplication.Wrapper w : org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
				.getRegisteredReceivers()) {
			if (w.getBroadcastReceiver() instanceof ConnectivityReceiver
					&& w.getIntentFilter().hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void startWatchesTheNetworkOnceAndStopLetsGo() {
		Intent start = new Intent(NotificationService.START_ACTION);
		ServiceController<NotificationService> controller = Robolectric.buildService(NotificationService.class, start)
				.create().startCommand(0, 1);
		// A second start with the same action must not add another receiver.
		controller.withIntent(start).startCommand(0, 2);
		assertEquals(1, connectivityReceivers());
		// preferences is read directly; it is set by the time the start commands return.
		assertTrue(controller.get().preferences != null);

		controller.destroy();
		assertEquals(0, connectivityReceivers());
	}
}
