/*
 * Checks that the recommended-apps screen lists the served apps and that tapping the first row's
 * download button ends in a finished download. StandIn.start() is called before the activity is
 * built. The test waits until "Weather Now" shows, then checks the screen text for a second app's
 * tagline. After the tap, the test takes the service intent the tap recorded, runs the download
 * service by hand and waits for the download record to reach status 3.
 */
package com.zalnera.androidpad.ui.app_recommend;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.app.DownloadAppActions;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;
import com.zalnera.androidpad.ui.download.provider.DownloadService;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The app store's recommended apps. */
@RunWith(RobolectricTestRunner.class)
public class AppRecommendActivityTest {

	@Test
	public void listsTheRecommendedAppsAndATappedAppDownloads() throws Exception {
		StandIn.start();
		AppRecommendActivity activity = Robolectric.buildActivity(AppRecommendActivity.class).setup().get();
		assertTrue(StandIn.waitForText(activity, "Weather Now"));
		assertTrue(StandIn.screenText(activity.getWindow().getDecorView()).contains("Notes and lists in one tap"));

		ListView list = (ListView) activity.findViewById(R.id.app_list_view);
		// The first visible row of the list must already exist, which the earlier wait for
		// "Weather Now" ensures before the row's download button is clicked.
		list.getChildAt(0).findViewById(R.id.app_download).performClick();
		// the download service the tap started (the host runs no service by itself)
		Intent service = Shadows.shadowOf(activity.getApplication()).getNextStartedService();
		// create() and then startCommand(0, 1) run the service's onCreate and onStartCommand with
		// no flags and start id 1, handing it the intent the tap produced.
		ServiceController<DownloadService> downloadService = Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
		assertTrue(StandIn.waitFor(() -> {
			DownloadInfo download = DownloadAppActions.getDownloadInfo(activity, "9001");
			// The lambda is false until a record for "9001" exists, so a still-missing record
			// keeps the wait going instead of throwing.
			return download != null && download.status == 3;
		}));
		// stopped, so it no longer watches the shared download table that later tests write
		downloadService.destroy();
	}
}
