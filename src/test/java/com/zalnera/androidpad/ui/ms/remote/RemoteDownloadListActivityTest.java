/*
 * Opens the remote download list with a device extra. It checks that the title shows the device
 * name, the downloading tab starts selected, delete is disabled while nothing is listed, and the
 * downloaded tab takes the selection when clicked. Without a device the screen finishes from
 * create(). The second test checks that such a screen still goes through destroy.
 */
package com.zalnera.androidpad.ui.ms.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.ms.dmc.RemoteDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteDownloadListActivityTest {

	@Test
	public void opensOnTheDevicesUnfinishedDownloadsAndClosesWithoutADevice() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteDownloadListActivity.class)
				.putExtra("device", new RemoteDevice("uuid-1", "Living room box"));
		RemoteDownloadListActivity activity = Robolectric.buildActivity(RemoteDownloadListActivity.class, intent)
				.setup().get();

		// The title bar shows the device's name from the extra.
		assertEquals("Living room box", ((TextView) activity.findViewById(R.id.title_bar_name)).getText().toString());
		assertTrue(activity.findViewById(R.id.download_page_downloading).isSelected());
		assertFalse(activity.findViewById(R.id.download_page_downloaded).isSelected());
		// Nothing listed yet: nothing to delete.
		assertFalse(activity.findViewById(R.id.download_page_delete).isEnabled());

		activity.findViewById(R.id.download_page_downloaded).performClick();
		assertTrue(activity.findViewById(R.id.download_page_downloaded).isSelected());

		// Only create() runs here: with no device extra, the screen is already finishing after
		// onCreate.
		RemoteDownloadListActivity noDevice = Robolectric.buildActivity(RemoteDownloadListActivity.class).create().get();
		assertTrue(noDevice.isFinishing());
	}

	@Test
	public void closingWithoutADeviceDestroysCleanly() {
		// destroy() right after create() covers teardown for a screen that finished early, so
		// onDestroy must cope with whatever create left unset.
		RemoteDownloadListActivity noDevice = Robolectric.buildActivity(RemoteDownloadListActivity.class)
				.create().destroy().get();
		assertTrue(noDevice.isDestroyed());
	}
}
