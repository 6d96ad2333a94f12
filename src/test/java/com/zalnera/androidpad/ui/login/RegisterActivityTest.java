/*
 * Tests the registration screen in two parts. Its two tab buttons switch the pager's page and
 * which button is selected. A MSG_REGISTERED message on its handler carries a StatusInfo: a
 * non-zero code shows the message as a toast and keeps the screen open, while code 0 stores the
 * name and password in UserSession and finishes with RESULT_OK and a FAST_PREF flag.
 */
package com.zalnera.androidpad.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.model.StatusInfo;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	/**
	 * Posts the result in the form the handler reads, an Object array of StatusInfo, username and
	 * password. It then idles the main looper so the message is handled before the caller asserts.
	 */
	private static void answer(RegisterActivity activity, int code, String message) {
		StatusInfo status = new StatusInfo();
		status.code = code;
		status.message = message;
		activity.handler.obtainMessage(RegisterHandler.MSG_REGISTERED, new Object[] { status, "newbie", "s3cret" })
				.sendToTarget();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void tabsTurnThePagesAFailureIsToldAndASuccessClosesWithTheNewAccount() {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		activity.findViewById(R.id.reg_right).performClick();
		assertEquals(1, activity.pager.getCurrentItem());
		assertTrue(activity.rightButton.isSelected());
		activity.findViewById(R.id.reg_left).performClick();
		assertEquals(0, activity.pager.getCurrentItem());
		assertTrue(activity.leftButton.isSelected());

		// Code 3 is the failure case here: its message must reach the toast, and the screen must
		// stay open.
		answer(activity, 3, "Name taken");
		assertEquals("Name taken", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		// Code 0 with a null message takes the success path.
		answer(activity, 0, null);
		assertEquals("newbie", UserSession.getUsername(activity));
		assertEquals("s3cret", UserSession.getPassword(activity));
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
		assertTrue(Shadows.shadowOf(activity).getResultIntent().getBooleanExtra("FAST_PREF", false));
		assertTrue(activity.isFinishing());
	}
}
