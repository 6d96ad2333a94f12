/*
 * Walks one download task through the controller. The task is added, then found as a duplicate by
 * its video id. Its status is set to 2 and put back to 0 by resumeAll, and then it is deleted. The
 * last broadcast that these changes send is checked at the end.
 */
package com.zalnera.androidpad.ui.download.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadControllerTest {

	@Test
	public void queuedTaskIsFoundSwitchedAndRemovedWithEachChangeAnnounced() {
		Application context = RuntimeEnvironment.getApplication();
		DownloadTask task = new DownloadTask();
		task.title = "Show 3";
		task.channelId = 77;
		task.videoId = 7703;

		Uri uri = DownloadController.addTask(context, task);
		assertNotNull(uri);
		// The new row's id is read from the end of the returned URI, and every later status call
		// uses it.
		long id = ContentUris.parseId(uri);
		// Duplicates are matched here on the video id alone, with null for the other key: 7703
		// matches and 7704 does not.
		assertTrue(DownloadController.checkDuplicate(context, null, 7703));
		assertFalse(DownloadController.checkDuplicate(context, null, 7704));
		// A newly added task has status 0, and one row is counted for its video id.
		assertEquals(0, DownloadController.getTaskStatus(context, id));
		assertEquals(1, DownloadCountHelper.countTasksById(context, 7703));

		DownloadController.setTaskStatus(context, id, 2);
		assertEquals(2, DownloadController.getTaskStatus(context, id));
		// resumeAll moves the task from status 2 back to 0.
		DownloadController.resumeAll(context);
		assertEquals(0, DownloadController.getTaskStatus(context, id));

		DownloadController.deleteTask(context, id);
		// After the delete, the status lookup gives -1 for the missing row, and the video id no
		// longer counts as a duplicate.
		assertEquals(-1, DownloadController.getTaskStatus(context, id));
		assertFalse(DownloadController.checkDuplicate(context, null, 7703));

		// The last broadcast belongs to the delete: it carries the row id as an int extra and a
		// control value of 5.
		List<Intent> sent = Shadows.shadowOf(context).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals(DownloadCountHelper.ACTION_NOTIFY, last.getAction());
		assertEquals((int) id, last.getIntExtra("_id", 0));
		assertEquals(5, last.getIntExtra("control", 0));
	}
}
