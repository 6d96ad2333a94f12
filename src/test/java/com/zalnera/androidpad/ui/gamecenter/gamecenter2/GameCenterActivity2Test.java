package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import static org.junit.Assert.assertTrue;

import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game center: the games with new servers. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterActivity2Test {

	@Test
	public void listsTheGamesWithNewServers() throws Exception {
		StandIn.start();
		GameCenterActivity2 activity = Robolectric.buildActivity(GameCenterActivity2.class).setup().get();
		assertTrue(StandIn.waitForText(activity, "Race small planes through the clouds."));
		assertTrue(StandIn.screenText(activity.getWindow().getDecorView()).contains("Harbour Tycoon"));
	}
}
