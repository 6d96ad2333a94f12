package com.zalnera.androidpad.ui.live;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.zalnera.android.data.model.CategoryItem;
import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live channel (its "channel_p" category as a channel list reads it): the catalog's stations and its guide of today. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@Test
	public void showsTheStationsAndTodaysProgrammes() throws Exception {
		CategoryItem channel = new Gson().fromJson("{id: '1', title: 'Live', type: 'live', channelName: 'live',"
				+ " url: 'http://livecenter.video.example/api/pad/guide'}", CategoryItem.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("channel_p", channel);
		LiveActivity page = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
		assertTrue(StandIn.waitForText(page, "Sports Channel"));
		String screen = StandIn.screenText(page.getWindow().getDecorView());
		assertTrue(screen, screen.contains("News Channel") && screen.contains("Morning News"));
	}
}
