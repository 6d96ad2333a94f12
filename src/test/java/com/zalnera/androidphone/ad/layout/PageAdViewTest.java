/*
 * Routes the StandIn server's ad-delivery ipadad path to answer one float ad for position 300099,
 * and sets the SIM operator. It then runs a FloatPageAdView from initAd through startAd. The
 * view's uiHandler is replaced with one that records each message's what, and the test waits for
 * message 6 and expects the status to be STOP.
 */
package com.zalnera.androidphone.ad.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.ad.vast.model.AdStatusEnums;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PageAdViewTest {

	/**
	 * Static, so the route is added only on the first run in the process.
	 */
	private static boolean routed;

	/** On a China Telecom SIM, a page ad whose picture is off the telecom white list ends, and the slot hears it is over. */
	@Test
	public void anAdWhoseMaterialCannotBeFetchedEnds() throws Exception {
		ContentServer server = StandIn.start();
		if (!routed) {
			routed = true;
			// The handler answers only pos=300099 and returns null for any other pos.
			server.route("ad-delivery.example", "/ikandelivery/ipadad", request -> "300099".equals(request.param("pos", ""))
					? ContentServer.Response.json("[{\"posid\":\"300099\",\"material\":[{\"src\":\"http://ad-media.example/float/sun.jpg\",\"link\":\"http://www.example/\"}]}]")
					: null);
		}
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46003");
		List<Integer> heard = new ArrayList<Integer>();
		FloatPageAdView view = new FloatPageAdView(app);
		// Runs on the main looper and only records message codes, so the view's own handling of
		// them is bypassed.
		view.uiHandler = new Handler(Looper.getMainLooper(), msg -> heard.add(msg.what));

		view.initAd(new AdRequest("300099"), null, null);
		assertTrue(view.startAd());

		assertTrue(StandIn.waitFor(() -> heard.contains(6)));
		assertEquals(AdStatusEnums.STOP, view.status);
	}
}
