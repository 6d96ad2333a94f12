package com.zalnera.dlna.dmr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(DMRSdkService.class.getName(), start.getComponent().getClassName());
		assertEquals(DMRSdkService.ACTION_DMR, start.getAction());
		assertEquals(DMRSdkService.KEY_START_DMR, start.getIntExtra(DMRSdkService.EXTRA_KEY, -1));

		NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
		// only to the receiver the service registered: the app's other receivers keep process-wide state
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, lost);
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			if (w.getBroadcastReceiver().getClass().getEnclosingClass() == DMRService.class
					&& w.getIntentFilter().hasAction(change.getAction())) {
				w.getBroadcastReceiver().onReceive(app, change);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		int key = -1;
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
			if (DMRSdkService.class.getName().equals(started.getComponent().getClassName())) {
				key = started.getIntExtra(DMRSdkService.EXTRA_KEY, -1);
			}
		}
		assertEquals(DMRSdkService.KEY_STOP_DMR, key);
	}
}
