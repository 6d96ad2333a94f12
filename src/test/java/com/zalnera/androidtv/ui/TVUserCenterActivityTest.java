/*
 * Checks TVUserCenterActivity. Its QR image is drawn once the screen is set up. Focusing tab_4
 * shows the download panel, which lists a task queued through DownloadController or else shows its
 * empty view. Tabs are switched by calling onFocusChange directly. A task added by a test has its
 * id kept in queued so tearDown can delete it.
 */
package com.zalnera.androidtv.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.androidpad.ui.download.provider.DownloadController;
import com.zalnera.androidpad.ui.download.provider.DownloadTask;
import com.zalnera.androidtv.R;
import com.zalnera.host.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TVUserCenterActivityTest {

	/**
	 * -1 until a test queues a task; tearDown passes the value to deleteTask either way.
	 */
	private long queued = -1;

	@After
	public void tearDown() {
		DownloadController.deleteTask(RuntimeEnvironment.getApplication(), queued);
	}

	@Test
	public void showsTheDeviceCodeAndTheDownloadsTabOpensItsPanel() {
		TVUserCenterActivity screen = Robolectric.setupActivity(TVUserCenterActivity.class);

		ImageView qr = (ImageView) screen.findViewById(R.id.user_center_qr_image);
		// The cast requires the image to hold a BitmapDrawable, and the assertion requires that
		// drawable to have a bitmap.
		assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
		View tab = screen.findViewById(R.id.tab_4);
		// Before any tab gains focus the download panel is GONE.
		assertEquals(View.GONE, screen.findViewById(R.id.download_panel).getVisibility());

		// Calls the listener with the tab and true, as a focus move onto the tab would.
		screen.onFocusChange(tab, true);

		assertEquals(View.VISIBLE, screen.findViewById(R.id.download_panel).getVisibility());
	}

	@Test
	public void theDownloadsPanelListsAQueuedDownloadOrSaysThereIsNone() throws Exception {
		TVUserCenterActivity empty = Robolectric.setupActivity(TVUserCenterActivity.class);
		empty.onFocusChange(empty.findViewById(R.id.tab_4), true);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.my_download_empty_view).getVisibility());

		// A download queued as a detail page's download button queues it.
		DownloadTask task = new DownloadTask();
		task.title = "Night Train";
		task.videoId = 300301;
		task.channelId = 3003;
		DownloadController.addTask(RuntimeEnvironment.getApplication(), task);
		// task.id is read after addTask returns, so tearDown can remove the same task.
		queued = task.id;
		// A new screen is built after the task is queued, so its panel has the task to list.
		TVUserCenterActivity screen = Robolectric.setupActivity(TVUserCenterActivity.class);
		screen.onFocusChange(screen.findViewById(R.id.tab_4), true);

		// The title is waited for rather than read at once.
		assertTrue(StandIn.waitForText(screen, "Night Train"));
	}
}
