/*
 * Opens the screen of partner catalog 1 after StandIn is started and checks the listed films with
 * their lengths.
 */
package com.zalnera.androidpad.ui.category;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A partner catalog's screen (catalog 1): the catalog's films with their lengths. */
@RunWith(RobolectricTestRunner.class)
public class QudianVideoListActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@Test
	public void listsTheCatalogsVideos() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QudianVideoListActivity.class)
				.putExtra("catalog_id", 1).putExtra("catalog_title", "Film");
		QudianVideoListActivity page = Robolectric.buildActivity(QudianVideoListActivity.class, intent).setup().get();
		assertTrue(StandIn.waitForText(page, "Night Train"));
		String screen = StandIn.screenText(page.getWindow().getDecorView());
		// In the screen text, each film's length follows its title on the next line, so "1:30:00"
		// directly after "Star Harbour" ties the length to that film.
		assertTrue(screen, screen.contains("Star Harbour\n1:30:00") && screen.contains("Blue River"));
	}
}
