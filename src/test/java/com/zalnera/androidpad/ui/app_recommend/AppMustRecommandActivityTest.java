/*
 * Starts StandIn and opens the must-have apps screen. It waits until one app's description is
 * shown, then checks that another app's name is on the screen too.
 */
package com.zalnera.androidpad.ui.app_recommend;

import static org.junit.Assert.assertTrue;

import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app store's must-have apps, under a grid of the recommended ones. */
@RunWith(RobolectricTestRunner.class)
public class AppMustRecommandActivityTest {

	@Test
	public void listsTheMustHaveAppsUnderTheRecommendedOnes() throws Exception {
		StandIn.start();
		AppMustRecommandActivity activity = Robolectric.buildActivity(AppMustRecommandActivity.class).setup().get();
		assertTrue(StandIn.waitForText(activity, "Find and tidy your files"));
		// This second check reads the screen once without waiting, so it relies on both texts
		// being shown by the time the first appears.
		assertTrue(StandIn.screenText(activity.getWindow().getDecorView()).contains("Weather Now"));
	}
}
