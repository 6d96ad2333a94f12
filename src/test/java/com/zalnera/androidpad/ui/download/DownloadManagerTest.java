/*
 * Checks the download settings singleton: the path starts at the default folder, only the first
 * initDownloadPath call takes effect, and an empty setDownloadPath leaves the path unchanged.
 * After release, a new instance still reads the stored path.
 */
package com.zalnera.androidpad.ui.download;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

	@After
	public void tearDown() {
		DownloadManager.release(RuntimeEnvironment.getApplication());
	}

	@Test
	public void keepsTheChosenFolderAndOnlyFirstInitCounts() {
		Context context = RuntimeEnvironment.getApplication();
		DownloadManager settings = DownloadManager.getInstance(context);
		assertEquals(DownloadManager.defaultDirectory, settings.getDownloadPath());
		settings.initDownloadPath("/sdcard/first");
		settings.initDownloadPath("/sdcard/second");
		assertEquals("/sdcard/first", settings.getDownloadPath());
		settings.setDownloadPath("");
		assertEquals("/sdcard/first", settings.getDownloadPath());
		// Getting a new instance after release shows the path was kept beyond the first instance,
		// not only in its fields.
		DownloadManager.release(context);
		assertEquals("/sdcard/first", DownloadManager.getInstance(context).getDownloadPath());
	}
}
