/*
 * Checks that PersonalBaseActivity.finishAll finishes the instances still alive, using Screen, an
 * empty subclass, to create them.
 */
package com.zalnera.androidpad.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PersonalBaseActivityTest {

	/**
	 * Public and static so Robolectric can instantiate it as an activity.
	 */
	public static class Screen extends PersonalBaseActivity {
	}

	@Test
	public void finishAllClosesTheOpenPersonalScreensOnly() {
		ActivityController<Screen> gone = Robolectric.buildActivity(Screen.class).setup();
		// Destroyed before finishAll runs; the last assert expects this instance to be left alone.
		gone.pause().stop().destroy();
		Screen first = Robolectric.buildActivity(Screen.class).setup().get();
		Screen second = Robolectric.buildActivity(Screen.class).setup().get();
		assertFalse(first.isFinishing());

		PersonalBaseActivity.finishAll();
		assertTrue(first.isFinishing());
		assertTrue(second.isFinishing());
		assertFalse("a destroyed screen is not finished again", gone.get().isFinishing());
	}
}
