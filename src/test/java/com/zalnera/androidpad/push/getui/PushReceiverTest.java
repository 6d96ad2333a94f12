/*
 * Checks that PushReceiver, on boot completed, sets its static pushRunning flag only when the
 * account is signed in and push is allowed in PlayerSettings, trying each missing condition before
 * both are met.
 */
package com.zalnera.androidpad.push.getui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.preferences.PlayerSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

	@Test
	public void bootStartsPushOnlyForASignedInUserWhoAllowsIt() {
		Application context = RuntimeEnvironment.getApplication();
		// The flag is static, so it is reset before the test.
		PushReceiver.pushRunning = false;
		PlayerSettings.setPushReceived(context, true);
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);

		// Signed out with push allowed: the flag stays false.
		AccountPreferences.putLogin(context, false);
		new PushReceiver().onReceive(context, boot);
		assertFalse(PushReceiver.pushRunning);

		AccountPreferences.putLogin(context, true);
		// Signed in with push off: still false.
		PlayerSettings.setPushReceived(context, false);
		new PushReceiver().onReceive(context, boot);
		assertFalse(PushReceiver.pushRunning);

		PlayerSettings.setPushReceived(context, true);
		// Both conditions hold, so the flag is set.
		new PushReceiver().onReceive(context, boot);
		assertTrue(PushReceiver.pushRunning);
	}
}
