/*
 * Checks that starting a download of an app file queues one task, refuses a second start for the
 * same file, and stores the task's hint under a file name derived from the file.
 */
package com.zalnera.androidpad.ui.download.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zalnera.android.data.model.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadAppActionsTest {

	@Test
	public void pushedFileIsQueuedOnceUnderItsFileName() {
		Application context = RuntimeEnvironment.getApplication();
		DownloadInfo file = new DownloadInfo();
		file.setTitle("Game: Two");
		file.setName("Game: Two");
		file.setFileName("Game: Two");
		file.setUrl("http://apps.example/game-two.apk");

		// The first call gives back a non-negative task id, and the same file again gives -1, so
		// it is not queued twice.
		long id = DownloadAppActions.startDownload(context, file);
		assertTrue(id >= 0);
		assertEquals(-1, DownloadAppActions.startDownload(context, file));

		com.zalnera.androidpad.ui.download.provider.DownloadInfo row =
				DownloadAppActions.findTask(context, "http://apps.example/game-two.apk");
		assertNotNull(row);
		// The hint is the file name with its colon turned into an underscore and ".apk" added, so
		// "Game: Two" becomes "Game_ Two.apk".
		assertEquals("Game_ Two.apk", row.hint);
	}
}
