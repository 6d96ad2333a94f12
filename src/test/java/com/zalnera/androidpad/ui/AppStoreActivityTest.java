package com.zalnera.androidpad.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnera.android.data.model.AppInfo;
import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppStoreActivityTest {

	@Test
	public void noReplyLeavesTheListEmptyWithAMessageAndATappedAppIsDownloaded() throws Exception {
		AppStoreActivity activity = Robolectric.buildActivity(AppStoreActivity.class).setup().get();
		// No server answers here: the loader's empty result shows the failure message.
		StandIn.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
		ListView list = activity.listView;
		assertEquals(0, list.getAdapter().getCount());

		AppInfo app = new Gson().fromJson("{\"appId\":\"7\",\"name\":\"Player\",\"summary\":\"plays\","
				+ "\"downloadUrl\":\"http://apps.example/player.apk\"}", AppInfo.class);
		activity.handler.obtainMessage(AppStoreHandler.MSG_LOADED, Collections.singletonList(app)).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Player", ((TextView) row.findViewById(R.id.app_name)).getText().toString());

		list.performItemClick(row, 0, 0);
		DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
	}
}
