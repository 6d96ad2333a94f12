/*
 * Initialises the device-features interface with an app code and checks what collect returns,
 * which is Base64-encoded JSON.
 */
package com.mivaro.fpinterface;

import android.content.Context;
import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SimpleDeviceFpInterTest {

	@Test
	public void collectsTheDeviceFeaturesForTheAppCode() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		final DeviceFpInter[] ready = new DeviceFpInter[1];
		SimpleDeviceFpInter fp = SimpleDeviceFpInter.getInstance(1, null);
		fp.init(context, inter -> ready[0] = inter, "APP1", DeviceFp$ENV.PRD, null);
		// The callback has already received the same instance when init returns, so readiness is
		// reported synchronously.
		assertSame(fp, ready[0]);

		String collected = fp.collect("ignored", 1);
		// The decoded object carries the app code, the package name, the processor count, an empty
		// "excep" and a positive screen width.
		JSONObject features = new JSONObject(new String(Base64.decode(collected, Base64.DEFAULT)));
		assertEquals("APP1", features.getString("appCode"));
		assertEquals(context.getPackageName(), features.getString("packageName"));
		assertEquals(Runtime.getRuntime().availableProcessors(), features.getInt("cpuNum"));
		assertEquals("", features.getString("excep"));
		// A second collect with a different first argument gives the same "uuid2", so that value
		// stays fixed between calls.
		assertEquals(features.getString("uuid2"),
				new JSONObject(new String(Base64.decode(fp.collect("x", 1), Base64.DEFAULT))).getString("uuid2"));
		assertTrue(features.getDouble("screenWidthPix") > 0);
	}
}
