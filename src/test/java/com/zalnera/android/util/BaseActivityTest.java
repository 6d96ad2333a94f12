/*
 * Checks that BarcodeHelpActivity, a screen from the androidpad package built on BaseActivity,
 * reports its resume and pause to BaseActivity's static BipInterface hook and is finished by
 * BaseActivity.clearActivities. The hook is static, so reset removes it after each test.
 */
package com.zalnera.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalnera.androidpad.ui.barcode.BarcodeHelpActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	@After
	public void reset() {
		// Without this the logging listener would stay installed for later tests in the same
		// process.
		BaseActivity.setBipInterface(null);
	}

	/** A screen of another part, built on BaseActivity: its statistics hear it, and closing all screens ends it. */
	@Test
	public void screenIsTrackedAndClosedWithTheOthers() {
		final StringBuilder log = new StringBuilder();
		BaseActivity.setBipInterface(new BaseActivity.BipInterface() {
			public void onPageResume(Activity activity) {
				log.append("resume ").append(activity.getClass().getSimpleName()).append(';');
			}

			public void onPagePause(Activity activity) {
				log.append("pause ").append(activity.getClass().getSimpleName()).append(';');
			}
		});
		ActivityController<BarcodeHelpActivity> controller = Robolectric.buildActivity(BarcodeHelpActivity.class)
				.setup();
		// setup() runs create, start and resume, so one resume is already logged before this
		// pause.
		controller.pause();
		assertEquals("resume BarcodeHelpActivity;pause BarcodeHelpActivity;", log.toString());

		// Brought back to the resumed state before every screen is closed.
		controller.resume();
		BaseActivity.clearActivities();
		assertTrue(controller.get().isFinishing());
	}
}
