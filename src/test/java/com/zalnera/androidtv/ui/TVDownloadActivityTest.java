package com.zalnera.androidtv.ui;

import com.zalnera.androidpad.ui.download.provider.DownloadController;
import com.zalnera.androidpad.ui.download.provider.DownloadTask;
import com.zalnera.host.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TVDownloadActivityTest {

	private long queued = -1;

	/** A download queued as a detail page's download button queues it; its row id. */
	static long queued(String title) {
		DownloadTask task = new DownloadTask();
		task.title = title;
		task.videoId = 300301;
		task.channelId = 3003;
		DownloadController.addTask(RuntimeEnvironment.getApplication(), task);
		return task.id;
	}

	@After
	public void tearDown() {
		DownloadController.deleteTask(RuntimeEnvironment.getApplication(), queued);
	}

	@Test
	public void listsADownloadQueuedElsewhere() throws Exception {
		queued = queued("Night Train");

		TVDownloadActivity screen = Robolectric.setupActivity(TVDownloadActivity.class);

		assertTrue(StandIn.waitForText(screen, "Night Train"));
	}
}
