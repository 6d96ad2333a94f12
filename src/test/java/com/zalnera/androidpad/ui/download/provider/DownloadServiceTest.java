/*
 * Checks that the download service, started on a queue of two rows with a limit of one running
 * task, sets only the first row to status 1 and leaves the second at 0, while its download list
 * holds both. The network is switched off, the shared table is emptied and the download manager
 * released both before and after, so no rows pass between this test and others.
 */
package com.zalnera.androidpad.ui.download.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

	/**
	 * Adds a task for the given video id and returns its row id, parsed from the URI that addTask
	 * returns.
	 */
	private static long queue(Application context, int videoId) {
		DownloadTask task = new DownloadTask();
		task.title = "Show " + videoId;
		task.videoId = videoId;
		return ContentUris.parseId(DownloadController.addTask(context, task));
	}

	@Test
	public void queuedRowsAreSetRunningUpToTheAllowedCount() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		// offline, so no transfer starts; the queue is still worked
		Shadows.shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		// The running-task limit is read from this preferences file, and commit writes it before
		// the service starts.
		context.getSharedPreferences("download_settings", Context.MODE_PRIVATE).edit().putInt("max_task_count", 1).commit();
		// The manager is released and the table emptied first, so that rows from other tests do
		// not join this queue.
		DownloadManager.release(context);
		DownloadDatabaseHelper table = DownloadDatabaseHelper.getInstance(context);
		table.delete(null, null);
		long first = queue(context, 901);
		long second = queue(context, 902);

		ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class, new Intent())
				.create().startCommand(0, 1);
		DownloadService service = controller.get();
		// The service works the queue on a worker thread, so the test waits for the first row to
		// reach status 1, then waits for the worker, if there is one, to end before it reads
		// anything.
		StandIn.waitFor(() -> DownloadController.getTaskStatus(context, first) == 1);
		Thread worker = service.worker;
		if (worker != null) {
			StandIn.waitFor(() -> !worker.isAlive());
		}

		// With a limit of one, the first queued row runs and the second stays at 0.
		assertEquals(1, DownloadController.getTaskStatus(context, first));
		assertEquals(0, DownloadController.getTaskStatus(context, second));
		assertEquals(2, service.downloads.size());
		// stopped, so it no longer watches the shared download table that later tests write
		controller.destroy();
		table.delete(null, null);
		DownloadManager.release(context);
	}
}
