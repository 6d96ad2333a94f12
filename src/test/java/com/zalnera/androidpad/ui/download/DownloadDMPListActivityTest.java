/*
 * Puts one download row with mimetype video/dmp for a temporary file into the shared download
 * database, and one renderer into the receiver's static renderer list. It then opens the
 * downloaded list and taps the row, expecting no activity to start and a popup window to be
 * showing.
 */
package com.zalnera.androidpad.ui.download;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.widget.ListView;

import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderItem;
import com.zalnera.androidpad.ui.ms.dmc.DMCUIReceiver;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadDMPListActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Starts at -1 so that a test that fails before inserting still has a value to pass to the
	 * delete in tearDown.
	 */
	private long rowId = -1;

	@After
	public void tearDown() {
		// the download table outlives the test (one helper per process): leave it as found
		DownloadDatabaseHelper.getInstance(app).deleteById((int) rowId);
		// The renderer list is static, so it is cleared here too, and the settings singleton is
		// released.
		DMCUIReceiver.renderers.clear();
		DownloadManager.release(app);
	}

	@Test
	public void withCastingOnTappingARowOffersTheRenderers() throws Exception {
		File video = tmp.newFile("trip.mp4");
		ContentValues values = new ContentValues();
		values.put("title", "Trip");
		values.put("mimetype", "video/dmp");
		values.put("control", 3);
		values.put("_data", video.getPath());
		values.put("channel_vid", 5001);
		values.put("channel_name", "Trip");
		rowId = DownloadDatabaseHelper.getInstance(app).insert(values);
		DMCUIReceiver.renderers.add(new DMCRenderItem("tv-1", "Living room TV"));

		DownloadDMPListActivity activity = Robolectric.buildActivity(DownloadDMPListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.download_listview);
		// The click passes a null view, position 0 and the inserted row id as the item id.
		list.performItemClick(null, 0, rowId);

		// the render list drops down instead of the local player opening
		assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
		assertTrue(Shadows.shadowOf(app).getLatestPopupWindow().isShowing());
	}
}
