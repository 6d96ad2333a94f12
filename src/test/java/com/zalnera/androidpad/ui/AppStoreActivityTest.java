/*
 * Checks AppStoreActivity in two cases: without StandIn.start(), the load fails, a toast with the
 * load_failed text shows and the list stays empty; after StandIn.start(), the list shows app
 * entries, and tapping one enqueues one request with the system DownloadManager for that app's
 * address.
 */
package com.zalnera.androidpad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStoreActivityTest {

	@Test
	public void noReplyLeavesTheListEmptyWithAMessage() throws Exception {
		AppStoreActivity activity = Robolectric.buildActivity(AppStoreActivity.class).setup().get();
		// No server answers here: the loader's empty result shows the failure message.
		StandIn.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(0, activity.listView.getAdapter().getCount());
	}

	@Test
	public void listsTheRecommendedAppsAndATappedAppIsDownloadedFromItsAddress() throws Exception {
		StandIn.start();
		AppStoreActivity activity = Robolectric.buildActivity(AppStoreActivity.class).setup().get();
		assertTrue(StandIn.waitForText(activity, "Quick Notes"));
		// The app's description is also expected on screen, not only its name.
		assertTrue(StandIn.screenText(activity.getWindow().getDecorView()).contains("Today's weather where you are"));

		ListView list = activity.listView;
		// Position 1 is the second row; its view is built through the adapter and passed as the
		// clicked view, with id 1.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		// Exactly one request, so the tap enqueues only once.
		assertEquals(1, shadowOf(downloads).getRequestCount());
		// The address of the app in the second row.
		assertEquals("http://download.video.example/app/9002.apk",
				shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
	}
}
