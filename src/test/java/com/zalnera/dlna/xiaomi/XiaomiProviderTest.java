/*
 * Checks XiaomiProvider's speed query against the download table. With no download rows it answers
 * null. With a paused and a running download, it returns the running one's speed as text. The rows
 * are added through DownloadDatabaseHelper and removed again by title in finally.
 */
package com.zalnera.dlna.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.android.data.database.Downloads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XiaomiProviderTest {

	/** The box reads the running download's speed; with nothing running there is no row. */
	@Test
	public void speedIsTheRunningDownloads() {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(XiaomiProvider.class, "com.zalnera.androidtv.xiaomi");
		Uri speed = Uri.parse("content://com.zalnera.androidtv.xiaomi/speed");
		// Null, not an empty cursor, when there is no row to report.
		assertNull(app.getContentResolver().query(speed, null, null, null, null));

		ContentValues values = new ContentValues();
		values.put(Downloads.COLUMN_TITLE, "paused");
		values.put(Downloads.COLUMN_MIME_TYPE, Downloads.MIMETYPE_VIDEO);
		// Going by the titles, control 2 marks the paused row and control 1 the running one. The
		// same ContentValues is reused, so the second insert changes only the title, control and
		// speed.
		values.put(Downloads.COLUMN_CONTROL, 2);
		values.put(Downloads.COLUMN_DOWNLOAD_SPEED, 10L);
		DownloadDatabaseHelper.getInstance(app).insert(values);
		values.put(Downloads.COLUMN_TITLE, "running");
		values.put(Downloads.COLUMN_CONTROL, 1);
		values.put(Downloads.COLUMN_DOWNLOAD_SPEED, 2048L);
		DownloadDatabaseHelper.getInstance(app).insert(values);

		Cursor cursor = app.getContentResolver().query(speed, null, null, null, null);
		try {
			assertTrue(cursor.moveToFirst());
			// Only the control-1 row's speed comes back: 2048, not the paused row's 10.
			assertEquals("2048", cursor.getString(cursor.getColumnIndex("download_speed")));
		} finally {
			cursor.close();
			// the download table outlives the test (one helper per process): leave it as found
			DownloadDatabaseHelper.getInstance(app).delete(Downloads.COLUMN_TITLE + " IN (?, ?)",
					new String[] { "paused", "running" });
		}
	}
}
