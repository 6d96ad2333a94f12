/*
 * Starts SpeedTester on a connected Wi-Fi network with a saved video id, and checks that the
 * finish callback is called exactly once, with success false, when no measurement gives a line.
 */
package com.zalnera.androidphone.ui.speedtest;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeedTesterTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void aTestThatMeasuresNothingReportsAFailure() throws Exception {
		StandIn.start();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The shadow connectivity service now reports an active, connected Wi-Fi network.
		Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		SpeedTestPrefs.setVideoId(app, 300001);
		ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
		List<Boolean> results = new ArrayList<>();

		// no speed test address and no play ip: neither measurement gives a line
		SpeedTester.getInstance(app).startTest((success, logFile) -> results.add(success));

		// These checks run right after startTest returns, with no waiting, so the callback must
		// already have run by then; a second call would make the size 2.
		assertEquals(1, results.size());
		assertEquals(false, results.get(0));
	}
}
