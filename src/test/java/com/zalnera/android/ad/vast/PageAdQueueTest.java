/*
 * Builds page ad queues from plain ad objects and checks which ad the slot takes, when that ad
 * stops being pending, and the monitor URLs gathered for each event.
 */
package com.zalnera.android.ad.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;
import com.zalnera.android.ad.AdMonitor;

import org.junit.Test;

import java.util.Arrays;

public class PageAdQueueTest {

	/** The slot shows the first ad with a material, until its material is on the device; monitors by event. */
	@Test
	public void picksFirstAdWithMaterialAndItsMonitors() {
		AdInfo empty = new AdInfo();
		AdInfo shown = new AdInfo();
		shown.getMaterialList().add(new AdMaterial());
		AdMonitor m1 = new AdMonitor();
		m1.start = "http://m.example/s1";
		m1.click = "http://m.example/c1";
		AdMonitor m2 = new AdMonitor();
		m2.start = "http://m.example/s2";
		shown.getMonitorList().add(m1);
		shown.getMonitorList().add(m2);

		// Null entries and ads without material are passed over, so the third entry is current.
		PageAdQueue queue = new PageAdQueue(Arrays.asList(null, empty, shown));
		assertSame(shown, queue.getCurrentAd());
		assertSame(shown, queue.getPendingAd());
		// URLs are listed in monitor order for the event. m2 has no click URL, so only c1 is
		// listed, and an event that no monitor sets gives an empty list.
		assertEquals(Arrays.asList("http://m.example/s1", "http://m.example/s2"), queue.getMonitorUrls("start"));
		assertEquals(Arrays.asList("http://m.example/c1"), queue.getMonitorUrls("click"));
		assertEquals(0, queue.getMonitorUrls("end").size());

		// Once the material is marked as downloaded, the ad is no longer pending. A queue in which
		// no ad has material has no current ad.
		shown.isFileDownSuc = true;
		assertNull(queue.getPendingAd());
		assertNull(new PageAdQueue(Arrays.asList(empty)).getCurrentAd());
	}
}
