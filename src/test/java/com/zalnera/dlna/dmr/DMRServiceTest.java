/*
 * Checks that DMRService starts the renderer through DMRSdkService when created, and stops it on a
 * Wi-Fi loss only when no other network is active. The loss is simulated by first setting the
 * active network in the shadow ConnectivityManager. loseWifi then hands a connectivity broadcast
 * to the service's own receiver alone and idles the main looper.
 */
package com.zalnera.dlna.dmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DMRServiceTest {

	/** On create the renderer is started through DMRSdkService; a lost connection stops it. */
	@Test
	public void startsTheRendererAndStopsItWhenTheNetworkGoes() {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildService(DMRService.class).create();
		// Robolectric records started services rather than running them, so the first one recorded
		// is the start request made on create.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(DMRSdkService.class.getName(), start.getComponent().getClassName());
		assertEquals(DMRSdkService.ACTION_DMR, start.getAction());
		assertEquals(DMRSdkService.KEY_START_DMR, start.getIntExtra(DMRSdkService.EXTRA_KEY, -1));

		// With no active network left, the Wi-Fi loss leaves the device with no connection at all.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		loseWifi(app);
		int key = -1;
		// Drains every recorded start and keeps the key of the last one aimed at DMRSdkService,
		// which must be the stop.
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
			if (DMRSdkService.class.getName().equals(started.getComponent().getClassName())) {
				key = started.getIntExtra(DMRSdkService.EXTRA_KEY, -1);
			}
		}
		assertEquals(DMRSdkService.KEY_STOP_DMR, key);
	}

	/** The old Wi-Fi network goes while the mobile one is still connected: the renderer is not stopped. */
	@Test
	public void keepsTheRendererWhenAnotherNetworkIsStillConnected() {
		Application app = RuntimeEnvironment.getApplication();
		// A connected mobile network stays active while Wi-Fi goes, so the receiver must not stop
		// the renderer.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
						true, NetworkInfo.State.CONNECTED));
		Robolectric.buildService(DMRService.class).create();
		loseWifi(app);
		// None of the recorded starts, including the one from create, may carry the stop key.
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
			assertNotEquals(DMRSdkService.KEY_STOP_DMR, started.getIntExtra(DMRSdkService.EXTRA_KEY, -1));
		}
	}

	/** A Wi-Fi-lost broadcast, delivered to the service's own receiver; the main looper then runs. */
	private static void loseWifi(Application app) {
		NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
		// only to the receiver the service registered: the app's other receivers keep process-wide state
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, lost);
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			// Receivers are matched by their enclosing class, so only a receiver declared inside
			// DMRService that listens for CONNECTIVITY_ACTION gets the intent.
			if (w.getBroadcastReceiver().getClass().getEnclosingClass() == DMRService.class
					&& w.getIntentFilter().hasAction(change.getAction())) {
				w.getBroadcastReceiver().onReceive(app, change);
			}
		}
		// Idling runs anything the receiver posted to the main looper, so its service starts are
		// recorded before the caller drains them.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
