/*
 * Checks that the game center's new-server list, once its data has loaded, shows the games and
 * lists none of them twice.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game center: the games with new servers, each listed once. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterActivity2Test {

	@Test
	public void listsTheGamesWithNewServers() throws Exception {
		StandIn.start();
		GameCenterActivity2 activity = Robolectric.buildActivity(GameCenterActivity2.class).setup().get();
		DownloadGameView games = ((NewServerView) activity.findViewById(R.id.newserver_command_list)).getDownloadView();
		// The list loads asynchronously, so the test waits until a game's description appears
		// before it reads the list.
		assertTrue(StandIn.waitFor(() -> StandIn.screenText(games).contains("Race small planes through the clouds.")));
		String listed = StandIn.screenText(games);
		assertTrue(listed.contains("Harbour Tycoon"));
		// The first and last positions of the name are equal only when it appears exactly once.
		assertEquals(listed.indexOf("Sky Racer"), listed.lastIndexOf("Sky Racer"));
	}
}
