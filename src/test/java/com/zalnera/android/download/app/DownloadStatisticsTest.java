/*
 * Inserts a finished app download built from a store update and checks how DownloadStatistics
 * handles it. The download is found by its store sid, with channel type "app". While the package
 * is absent, handleDownloaded starts an install view of the APK; once the package is present, it
 * launches the app's launcher activity; and when neither the file nor the package remains, it
 * returns false. The install intent's installer name carries the source after a '#'.
 */
package com.zalnera.android.download.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadStatisticsTest {

	/**
	 * JUnit creates this folder for each test and deletes it afterwards, so the APK file leaves
	 * nothing behind.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A finished app download: found by its store sid; installed with its source in the installer
	 * name (which the install notice reads back), and once the app is there, opened instead.
	 */
	@Test
	public void finishedAppIsInstalledThenOpened() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppStoreUpdate update = new AppStoreUpdate();
		update.setSid("4711");
		update.setName("Game");
		update.setLink("http://apps.example/4711.apk");
		update.gPackageName = "com.example.game";
		DownloadInfo info = new DownloadTaskBuilder().setAppStoreUpdate(update).build();
		File apk = tmp.newFile("4711.apk");
		// The row points at a real file, so the install step has an existing path to open.
		info.mFileName = apk.getPath();
		info.mControl = 3;
		long id = DownloadHelper.insertDownload(app, info);

		DownloadInfo found = DownloadStatistics.getDownloadInfo(app, "4711");
		assertEquals(id, found.mId);
		assertEquals("app", found.channelType);
		assertFalse(DownloadStatistics.isAppInstalled(app, "com.example.game"));

		// With no package installed, handleDownloaded returns true and starts ACTION_VIEW on the
		// APK's path.
		assertTrue(DownloadStatistics.handleDownloaded(app, id, "3"));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(apk.getPath(), install.getData().getPath());
		// The source argument "3" is appended to this app's package name after '#'.
		assertEquals(app.getPackageName() + "#3", install.getStringExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME));

		ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
		// Registering the activity with a MAIN/LAUNCHER filter on the shadow package manager makes
		// the package visible, so isAppInstalled turns true.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
		assertTrue(DownloadStatistics.isAppInstalled(app, "com.example.game"));
		assertTrue(DownloadStatistics.handleDownloaded(app, id, "3"));
		// Once the app is installed, the same download opens its launcher activity instead of
		// installing again.
		assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());

		apk.delete();
		shadowOf(app.getPackageManager()).removePackage("com.example.game");
		// With the APK deleted and the package removed, there is nothing left to install or open,
		// so the call returns false.
		assertFalse(DownloadStatistics.handleDownloaded(app, id, "3"));
	}
}
