/*
 * Queries SmlRecProvider through the app's ContentResolver in three cases: an unreadable count
 * with no reachable service, a reply in which one item lacks a field, and a catalog reached after
 * StandIn.start(). Each test registers the provider under the same authority and closes its
 * cursor.
 */
package com.zalnera.androidtv.widget;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.net.Uri;

import com.zalnera.androidtv.LocalReplyServer;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmlRecProviderTest {

	/** The widget's query gets the recommendation columns; when the service cannot be reached, no rows and no crash. */
	@Test
	public void unreachableServiceGivesTheColumnsWithNoRows() {
		String authority = "com.zalnera.androidtv.widget.smlrec";
		Robolectric.setupContentProvider(SmlRecProvider.class, authority);
		// count=bad cannot be read as a number. The query still returns a cursor with all nine
		// columns, pptvs last at index 8, and no rows.
		Uri uri = Uri.parse("content://" + authority + "/list?count=bad");
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
		assertEquals(9, cursor.getColumnCount());
		assertEquals("pptvs", cursor.getColumnName(8));
		assertEquals(0, cursor.getCount());
		cursor.close();
	}

	/** A recommendation that lacks a field is left out; the ones after it still make rows. */
	@Test
	public void aRecommendationWithoutASubtitleLeavesTheOthersInTheRows() throws Exception {
		// The first item has no "sub" field, while the second has one along with empty image
		// fields. Only Second becomes a row, so empty values do not drop an item but a missing
		// field does.
		try (LocalReplyServer server = new LocalReplyServer("[{\"title\":\"First\",\"type\":\"1\",\"imgb\":\"ib\",\"imgs\":\"is\","
				+ "\"channelid\":\"11\",\"vid\":\"12\"},{\"title\":\"Second\",\"type\":\"2\",\"sub\":\"s\",\"imgb\":\"\","
				+ "\"imgs\":\"\",\"channelid\":\"21\",\"vid\":\"22\"}]")) {
			String authority = "com.zalnera.androidtv.widget.smlrec";
			Robolectric.setupContentProvider(SmlRecProvider.class, authority);
			// count=2 asks for both items, which shows the single row comes from the skipped item
			// and not from the count.
			Uri uri = Uri.parse("content://" + authority + "/list?count=2");
			Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
			assertEquals(1, cursor.getCount());
			cursor.moveToFirst();
			assertEquals("Second", cursor.getString(cursor.getColumnIndex("title")));
			cursor.close();
		}
	}

	/** Through the stand-in, the rows are the catalog's videos, as many as the widget asks for. */
	@Test
	public void theRowsAreTheCatalogsVideos() throws Exception {
		StandIn.start();
		String authority = "com.zalnera.androidtv.widget.smlrec";
		Robolectric.setupContentProvider(SmlRecProvider.class, authority);
		// Three rows come back for count=3; the last is the third video, checked by title and vid.
		Uri uri = Uri.parse("content://" + authority + "/list?count=3");
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
		assertEquals(3, cursor.getCount());
		cursor.moveToLast();
		assertEquals("Night Train", cursor.getString(cursor.getColumnIndex("title")));
		assertEquals("300301", cursor.getString(cursor.getColumnIndex("vid")));
		cursor.close();
	}
}
