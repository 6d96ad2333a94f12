/*
 * Inserts five rows straight into the download table through DownloadDatabaseHelper, then checks
 * the counts, pages and lookups DownloadTaskManager derives from them. The rows differ in control
 * value (0 to 3), mime type and channel id. Each query's result can therefore be traced to the
 * rows it keeps.
 */
package com.zalnera.androidtv.ui.download;

import android.content.ContentValues;
import android.content.Context;

import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.android.data.database.Downloads;
import com.zalnera.androidpad.ui.download.provider.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/** The TV download lists: video tasks split into unfinished and finished by their control, apps left out. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskManagerTest {

	/**
	 * Builds one row from the given values and inserts it; sizes are the same for every row.
	 */
	private static void add(Context context, String title, String mime, int control, String channel) {
		ContentValues values = new ContentValues();
		values.put(Downloads.COLUMN_TITLE, title);
		values.put(Downloads.COLUMN_MIME_TYPE, mime);
		values.put(Downloads.COLUMN_CONTROL, control);
		values.put(Downloads.COLUMN_CHANNEL_VID, channel);
		// Every row reports 40 of 100 bytes, which the currentBytes check below reads back.
		values.put(Downloads.COLUMN_TOTAL_BYTES, 100L);
		values.put(Downloads.COLUMN_CURRENT_BYTES, 40L);
		DownloadDatabaseHelper.getInstance(context).insert(values);
	}

	@Test
	public void unfinishedAndFinishedVideoTasksAreListedApart() {
		Context context = RuntimeEnvironment.getApplication();
		// Before any insert there is no current task, so getCurrentTask returns null.
		assertNull(DownloadTaskManager.getCurrentTask(context));
		add(context, "waiting", Downloads.MIMETYPE_VIDEO, 0, "7");
		add(context, "running", Downloads.MIMETYPE_VIDEO, 1, "7");
		// This row uses the local video mime type and still counts as a video task.
		add(context, "paused", Downloads.MIMETYPE_VIDEO_LOCAL, 2, "8");
		add(context, "done", Downloads.MIMETYPE_VIDEO, 3, "7");
		// The package-archive row has control 1, like "running", yet must be left out of every
		// video count below.
		add(context, "an app", "application/vnd.android.package-archive", 1, "7");

		// The counts follow from the rows. Downloading is 3 (controls 0, 1 and 2), active is 2 (0
		// and 1), paused is 1 (2), downloaded is 1 (3), and countDownloads is 4, all video rows of
		// either mime type.
		assertEquals(3, DownloadTaskManager.getDownloadingCount(context));
		assertEquals(2, DownloadTaskManager.getActiveCount(context));
		assertEquals(1, DownloadTaskManager.getPausedCount(context));
		assertEquals(1, DownloadTaskManager.getDownloadedCount(context));
		assertEquals(4, DownloadTaskManager.countDownloads(context));

		// With arguments 1 and 2, the result holds two tasks and starts at "running", the second
		// unfinished row.
		ArrayList second = DownloadTaskManager.getDownloadingTasks(context, 1, 2);
		assertEquals(2, second.size());
		assertEquals("running", ((DownloadTask) second.get(0)).title);
		assertEquals(40L, ((DownloadTask) second.get(0)).currentBytes);
		assertEquals("done", ((DownloadTask) DownloadTaskManager.getDownloadedTasks(context, 0, 9).get(0)).title);
		// Channel "7" has four rows but only three are returned, since the app row is excluded.
		assertEquals(3, DownloadTaskManager.getTasksByChannel(context, "7").size());
		// Of the unfinished rows, the one with control 1 is the current task.
		assertEquals("running", DownloadTaskManager.getCurrentTask(context).title);

		int before = DownloadTaskManager.getDownloadedVersion(context);
		add(context, "done too", Downloads.MIMETYPE_VIDEO, 3, "9");
		// Adding a finished row changes the downloaded version, so comparing two versions reveals
		// the change.
		assertNotEquals(before, DownloadTaskManager.getDownloadedVersion(context));
	}
}
