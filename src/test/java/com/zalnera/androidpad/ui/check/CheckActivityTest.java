/*
 * Checks CheckActivity opened in two ways. A plain opening has 5 units, an enabled action button
 * and STATE_BEGIN, and cancel moves it to STATE_CANCEL and finishes it. An opening with check_from
 * 1 and a title has 2 units, shows that title, and disables the action button while it shows the
 * checking text.
 */
package com.zalnera.androidpad.ui.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CheckActivityTest {

	@Test
	public void aPlainOpeningWaitsForTheUserAndCancelCloses() {
		CheckActivity activity = Robolectric.buildActivity(CheckActivity.class).setup().get();
		// With no check_from extra, all 5 units are set up.
		assertEquals(5, activity.units.length);
		assertTrue(activity.actionButton.isEnabled());
		// In the begin state the activity waits for the user, with the action button enabled.
		assertEquals(CheckState.STATE_BEGIN, activity.state);

		// Cancel both sets STATE_CANCEL and finishes the activity.
		activity.cancelButton.performClick();
		assertEquals(CheckState.STATE_CANCEL, activity.state);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anOpeningFromTheServerListChecksItsTwoUnitsAtOnceUnderTheGivenTitle() {
		// Origin 1 together with a title selects the two-unit check and replaces the default
		// title.
		Intent intent = new Intent().putExtra("check_from", 1).putExtra("check_title", "Server list");
		// Only create() runs before the checks, so the state seen is the state right after
		// onCreate.
		ActivityController<CheckActivity> controller = Robolectric.buildActivity(CheckActivity.class, intent).create();
		CheckActivity activity = controller.get();
		try {
			assertEquals(2, activity.units.length);
			assertEquals("Server list", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
			// Checking has already begun after create, so the button is disabled and shows the
			// check_checking text.
			assertFalse(activity.actionButton.isEnabled());
			assertEquals(activity.getString(R.string.check_checking), activity.actionButton.getText().toString());
		} finally {
			// The rest of the lifecycle, start then resume then pause, runs even when an assertion
			// fails.
			controller.start().resume().pause();
		}
	}
}
