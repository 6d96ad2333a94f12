/*
 * Starts the third-party sign-in web screen for the SINA app type. It checks that the URL loaded
 * into the web view carries the platform, the channel set on DataConfig and a return address.
 * shouldHandleUrl then takes only the return address, and an error code on it shows the
 * unknown-error toast. Without the app_type extra, the screen finishes at once.
 */
package com.zalnera.androidpad.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalnera.android.data.DataConfig;
import com.zalnera.android.data.passport.ThirdAppType;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginWebActTest {

	@Test
	public void opensThePlatformsSignInPageForThisReleaseAndReadsOnlyTheReturnAddress() {
		// The channel set here must come back as the channel query parameter of the loaded URL.
		DataConfig.setChannel("store7");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdLoginWebAct.class)
				.putExtra("app_type", ThirdAppType.SINA);
		ThirdLoginWebAct activity = Robolectric.buildActivity(ThirdLoginWebAct.class, intent).setup().get();

		String url = Shadows.shadowOf(activity.webView).getLastLoadedUrl();
		assertTrue(url, url.contains("sina?appplt=aph&channel=store7&returnUrl="));

		assertFalse(activity.shouldHandleUrl("http://other.example/next"));
		assertTrue(activity.shouldHandleUrl("http://account.example?errorcode=5"));
		assertEquals(activity.getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast());

		// create() alone is enough for a missing app_type extra to finish the screen.
		assertTrue(Robolectric.buildActivity(ThirdLoginWebAct.class).create().get().isFinishing());
	}
}
