package com.zalnera.androidpad.ui.category.viprecom;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.zalnera.android.data.model.CategoryParam;
import com.zalnera.host.StandIn;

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
		CategoryParam channel = new Gson().fromJson("{id: 75, title: 'VIP', name: 'VIP'}", CategoryParam.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VIPRecommendActivity.class).putExtra("type", channel);
		VIPRecommendActivity page = Robolectric.buildActivity(VIPRecommendActivity.class, intent).setup().get();
		assertTrue(StandIn.waitForText(page, "Golden Palace"));
		assertTrue(StandIn.screenText(page.getWindow().getDecorView()).contains("Silent Sea"));
	}
}
