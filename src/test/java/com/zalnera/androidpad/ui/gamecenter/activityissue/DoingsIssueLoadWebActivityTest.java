package com.zalnera.androidpad.ui.gamecenter.activityissue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game events page, opened from the game center with no extras. */
@RunWith(RobolectricTestRunner.class)
public class DoingsIssueLoadWebActivityTest {

	@Test
	public void listsTheEventsOnceLoadedAndShowsTheFirst() throws Exception {
		StandIn.start();
		DoingsIssueLoadWebActivity activity = Robolectric.buildActivity(DoingsIssueLoadWebActivity.class).setup().get();
		// The events load in the background; the list gets them and the loading view goes.
		assertTrue(StandIn.waitForText(activity, "Sky Racer: new track opens"));
		assertEquals(View.GONE, activity.findViewById(R.id.game_center_doings_loading_view).getVisibility());
		assertEquals("Harbour Tycoon: double coins weekend",
				((TextView) activity.findViewById(R.id.game_center_doings_title_textview)).getText().toString());
	}
}
