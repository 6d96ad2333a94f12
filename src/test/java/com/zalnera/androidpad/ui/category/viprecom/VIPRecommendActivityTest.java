/*
 * Checks the VIP channel screen, which is given a CategoryParam with id 75 as its "type" extra
 * after StandIn is started. The first test waits for the served VIP videos. The second test then
 * puts two covers into the header cover and checks that the gallery's first row shows both titles.
 */
package com.zalnera.androidpad.ui.category.viprecom;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Gallery;

import com.google.gson.Gson;
import com.zalnera.android.data.model.CoverItem;
import com.zalnera.android.data.model.CategoryParam;
import com.zalnera.host.StandIn;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The VIP channel's screen (its "type" category, as a category list hands it on): the catalog's VIP videos. */
@RunWith(RobolectricTestRunner.class)
public class VIPRecommendActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@Test
	public void showsTheVipVideos() throws Exception {
		// Gson's fromJson accepts the relaxed syntax used here, with unquoted names and
		// single-quoted strings.
		CategoryParam channel = new Gson().fromJson("{id: 75, title: 'VIP', name: 'VIP'}", CategoryParam.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VIPRecommendActivity.class).putExtra("type", channel);
		VIPRecommendActivity page = Robolectric.buildActivity(VIPRecommendActivity.class, intent).setup().get();
		assertTrue(StandIn.waitForText(page, "Golden Palace"));
		assertTrue(StandIn.screenText(page.getWindow().getDecorView()).contains("Silent Sea"));
	}

	/** A cover of only two videos shows both in its one row. */
	@Test
	public void aCoverOfTwoVideosShowsBoth() throws Exception {
		// The same channel as in the first test, so the page loads the same VIP videos.
		CategoryParam channel = new Gson().fromJson("{id: 75, title: 'VIP', name: 'VIP'}", CategoryParam.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VIPRecommendActivity.class).putExtra("type", channel);
		VIPRecommendActivity page = Robolectric.buildActivity(VIPRecommendActivity.class, intent).setup().get();
		// The page's own load has shown its videos before the two covers are set.
		assertTrue(StandIn.waitForText(page, "Golden Palace"));
		// The covers carry only titles; the check looks at no other field.
		ArrayList<CoverItem> covers = new ArrayList<CoverItem>();
		for (String title : new String[] { "First Cover", "Second Cover" }) {
			CoverItem cover = new CoverItem();
			cover.setTitle(title);
			covers.add(cover);
		}
		// setData replaces the header cover's items with the two covers.
		page.headerCover.setData(covers);
		Gallery gallery = page.headerCover.gallery;
		// Row 0 of the gallery's adapter is built with no convertView, and all of its text is
		// collected.
		String row = StandIn.screenText(gallery.getAdapter().getView(0, null, gallery));
		assertTrue(row.contains("First Cover") && row.contains("Second Cover"));
	}
}
