/*
 * Starts the StandIn host, launches ActionActivity through Robolectric's full setup, and expects
 * two event titles to appear on screen.
 */
package com.zalnera.androidpad.ui.watchaction;

import static org.junit.Assert.assertTrue;

import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user centre's events. */
@RunWith(RobolectricTestRunner.class)
public class ActionActivityTest {

	@Test
	public void listsTheEvents() throws Exception {
		StandIn.start();
		ActionActivity activity = Robolectric.buildActivity(ActionActivity.class).setup().get();
		// The first title is waited for because the list fills later; the second is then read from
		// the whole decor view.
		assertTrue(StandIn.waitForText(activity, "Winter film week"));
		assertTrue(StandIn.screenText(activity.getWindow().getDecorView()).contains("Vote for the series of the year"));
	}
}
