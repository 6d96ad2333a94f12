/*
 * Exercises ImageCache as a store keyed by picture address: saved bytes are found again by the
 * exact URL, and after the file is deleted and init runs, the lookup misses. A second case reads
 * WidgetPrefs defaults and a tab index round trip.
 */
package com.zalnera.androidpad.ui.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

	@Test
	public void savedPictureIsFoundByItsAddressUntilItsFileGoes() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String url = "http://img.example/a.jpg";
		assertNull(ImageCache.getCachedUri(url, app));

		byte[] data = {1, 2, 3};
		ImageCache.save(url, data, app);
		Uri uri = ImageCache.getCachedUri(url, app);
		File f = new File(uri.getPath());
		assertArrayEquals(data, Files.readAllBytes(f.toPath()));
		// The lookup uses the exact address, so appending a query gives no hit.
		assertNull(ImageCache.getCachedUri(url + "?x", app));

		f.delete();
		// init runs after the file is deleted and before the lookup that must then return null.
		ImageCache.init();
		assertNull(ImageCache.getCachedUri(url, app));
	}

	@Test
	public void widgetPagesStartAtTheFirst() {
		Application app = RuntimeEnvironment.getApplication();
		// Fresh preferences give item page 0, a maximum page of 1 and an empty score for id 7.
		assertEquals(0, WidgetPrefs.getItemPage(app));
		assertEquals(1, WidgetPrefs.getMaxPage(app));
		WidgetPrefs.setTabIndex(app, 2);
		assertEquals(2, WidgetPrefs.getTabIndex(app));
		assertEquals("", WidgetPrefs.getScore(app, 7));
	}
}
