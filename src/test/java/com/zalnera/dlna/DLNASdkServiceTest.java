/*
 * Checks that DLNASdkService.FileItemArrayFromJson reads a JSON array back into DLNASdkDMSItemInfo
 * objects. The directory flag, parent id, size, type and download URL all survive the round trip.
 * Text that is not an array throws JSONException.
 */
package com.zalnera.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DLNASdkServiceTest {

	/** A browse reply in the SDK's item form reads back into items; text that is no array throws. */
	@Test
	public void readsBrowseReply() throws Exception {
		DLNASdkDMSItemInfo folder = new DLNASdkDMSItemInfo();
		folder.objectId = "1$2";
		folder.titleName = "Videos";
		folder.isDirectory = true;
		DLNASdkDMSItemInfo file = new DLNASdkDMSItemInfo();
		file.objectId = "1$2$7";
		file.parentObjectId = "1$2";
		file.titleName = "a.mp4";
		file.fileSize = 1048576;
		file.downloadUrl = "http://192.0.2.1:8200/a.mp4";
		file.fileType = 2;

		// The array is built from each item's toString, so the test also relies on toString giving
		// a form the parser accepts.
		DLNASdkDMSItemInfo[] items = DLNASdkService.FileItemArrayFromJson("[" + folder + "," + file + "]");
		assertEquals(2, items.length);
		assertTrue(items[0].isDirectory);
		assertEquals("Videos", items[0].titleName);
		assertFalse(items[1].isDirectory);
		assertEquals("1$2", items[1].parentObjectId);
		assertEquals(1048576, items[1].fileSize);
		assertEquals(2, items[1].fileType);
		assertEquals("http://192.0.2.1:8200/a.mp4", items[1].downloadUrl);
		try {
			DLNASdkService.FileItemArrayFromJson("{}");
			// Reaching this line means nothing was thrown, which fails the test.
			throw new AssertionError("no array");
		} catch (JSONException expected) {
		}
	}
}
