/*
 * Builds a token for app id "APP7", Base64-decodes it and splits it at the first underscore. The
 * part before must equal DeviceUtils.sign of the payload plus "slide" and be 32 characters long.
 * The payload must hold ten caret-separated fields with the app id, device id, build time and
 * package name in fixed places.
 */
package com.example.slidingdraglayout;

import android.content.Context;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TokenBuilderTest {

	@Test
	public void theTokenIsTheSignedDevicePayload() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Read before building, so the time field must fall between this and the moment of the
		// check.
		long before = System.currentTimeMillis();
		String token = new TokenBuilder("APP7", context).buildToken();
		String decoded = new String(Base64.decode(token, Base64.DEFAULT), "UTF-8");
		// Cutting at the first underscore leaves any later underscores in the payload.
		int cut = decoded.indexOf('_');
		String signature = decoded.substring(0, cut);
		String payload = decoded.substring(cut + 1);
		assertEquals(DeviceUtils.sign(payload + "slide"), signature);
		assertEquals(32, signature.length());

		// The caret is escaped because split takes a regular expression.
		String[] fields = payload.split("\\^");
		assertEquals(10, fields.length);
		assertEquals("0", fields[0]);
		assertEquals("APP7", fields[1]);
		assertEquals(DeviceUtils.getDeviceId(context), fields[2]);
		long time = Long.parseLong(fields[5]);
		assertEquals(true, time >= before && time <= System.currentTimeMillis());
		// Only the package name before the first '/' of the last field is checked.
		assertEquals(context.getPackageName(), fields[9].substring(0, fields[9].indexOf('/')));
	}
}
