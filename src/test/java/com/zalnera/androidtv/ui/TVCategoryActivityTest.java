/*
 * Opens TVCategoryActivity with a Navigator of id 2 and type 2, built as the TV home builds it.
 * The screen text must list that category's videos and leave out one that belongs elsewhere.
 */
package com.zalnera.androidtv.ui;

import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TVCategoryActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@Test
	public void showsTheVideosOfTheCategoryItsNavigatorNames() throws Exception {
		TVCategoryActivity screen = Robolectric.buildActivity(TVCategoryActivity.class,
				TVCategoryNewActivityTest.channel(2, 2)).setup().get();

		assertTrue(StandIn.waitForText(screen, "Tea House"));
		String text = StandIn.screenText(screen.getWindow().getDecorView());
		// Passing the text as the message shows the whole screen text when the check fails.
		assertTrue(text, text.contains("River Town") && text.contains("Falling Star"));
		assertFalse(text, text.contains("Star Harbour"));
	}
}
