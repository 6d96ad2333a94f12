package com.zalnera.android.data.way;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zalnera.android.data.database.SessionManager;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WAYServiceTest {

	/** "post" uploads the viewing kept so far on its own thread, clears it whatever the answer, then the service stops. */
	@Test
	public void postSendsTheKeptViewingThenClearsItAndStops() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SessionManager.getInstance(app).saveChannelWatchTime("301", 120, 0);
		assertFalse(SessionManager.getInstance(app).getRecords().isEmpty());

		Intent intent = new Intent(app, WAYService.class).setAction("post").putExtra("devicecode", "dev1");
		WAYService service = Robolectric.buildService(WAYService.class, intent).create().startCommand(0, 1).get();
		// The upload's thread clears the records and stops the service as it ends, which can be before
		// startCommand returns, so the test waits for the stop rather than for the thread.
		assertTrue("the service stops", StandIn.waitFor(() -> shadowOf(service).isStoppedBySelf()));

		assertTrue("the upload ran and cleared the records", SessionManager.getInstance(app).getRecords().isEmpty());
	}
}
