package com.zalnera.androidpad.ui.gamecenter.activityissue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;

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
	public void opensAndListsTheEventsOnceLoaded() throws Exception {
		DoingsIssueLoadWebActivity activity = Robolectric.buildActivity(DoingsIssueLoadWebActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.game_center_doings_category_listview);
		// The events load in the background; the list gets them (none with no network) and the loading view goes.
		StandIn.waitFor(() -> list.getAdapter() != null);
		assertNotNull(list.getAdapter());
		assertEquals(View.GONE, activity.findViewById(R.id.game_center_doings_loading_view).getVisibility());
	}
}
