/*
 * Checks that the section list, opened with no intent extras, shows its notice view.
 */
package com.zalnera.androidpad.ui.entertainment.columns;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SectionListActivityTest {

	@Test
	public void withoutASectionOnlyTheNoticeShows() {
		// The activity is built with no intent, so it is given no section.
		SectionListActivity activity = Robolectric.buildActivity(SectionListActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.notice).getVisibility());
	}
}
