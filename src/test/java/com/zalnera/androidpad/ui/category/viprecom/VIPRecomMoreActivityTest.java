package com.zalnera.androidpad.ui.category.viprecom;

import static org.junit.Assert.assertTrue;

import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The VIP channels' screen (no type given: the VIP category): its tree of the VIP channel and that channel's videos. */
@RunWith(RobolectricTestRunner.class)
public class VIPRecomMoreActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@Test
	public void showsTheVipChannelAndItsVideos() throws Exception {
		VIPRecomMoreActivity page = Robolectric.buildActivity(VIPRecomMoreActivity.class).setup().get();
		assertTrue(StandIn.waitForText(page, "Golden Palace"));
		String screen = StandIn.screenText(page.getWindow().getDecorView());
		assertTrue(screen, screen.startsWith("VIP\n") && screen.contains("Silent Sea"));
	}
}
