package com.zalnera.androidpad.ui.live;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.zalnera.android.data.model.CategoryItem;
import com.zalnera.host.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import contentserver.ContentServer;

/** The sports channel (on a pad-sized screen): the catalog's matches of today (in a time zone where it is morning, so none has started). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class LiveSportActivityTest {

	private ContentServer server;

	private TimeZone zone;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
		zone = TimeZone.getDefault();
		int offset = 6 * 60 - LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 60;
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((offset < -720 ? offset + 1440 : offset) * 60)));
	}

	/** The servers are down again for the tests that run offline. */
	@After
	public void tearDown() {
		server.setAnswering(false);
		TimeZone.setDefault(zone);
	}

	@Test
	public void showsTodaysMatches() throws Exception {
		CategoryItem channel = new Gson().fromJson("{id: '100', title: 'Sports'}", CategoryItem.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveSportActivity.class).putExtra("channel_p", channel);
		LiveSportActivity page = Robolectric.buildActivity(LiveSportActivity.class, intent).setup().get();
		assertTrue(StandIn.waitForText(page, "City Cup Final"));
		assertTrue(StandIn.screenText(page.getWindow().getDecorView()).contains("League Night"));
	}
}
