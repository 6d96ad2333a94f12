/*
 * Stores the Wi-Fi-only choice as false in the download settings singleton and opens the settings
 * screen. It checks that the box is unticked, ticks it and presses OK, then checks that the
 * singleton reports true and the screen is finishing.
 */
package com.zalnera.androidpad.ui.dmc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.DownloadManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DMCSettingsActivityTest {

	@After
	public void tearDown() {
		// Releasing the singleton after each test keeps the changed choice from carrying into
		// later tests in the same process.
		DownloadManager.release(RuntimeEnvironment.getApplication());
	}

	@Test
	public void showsTheStoredChoiceAndKeepsTheNewOne() {
		DownloadManager.getInstance(RuntimeEnvironment.getApplication()).setOnlyWifi(false);
		DMCSettingsActivity activity = Robolectric.buildActivity(DMCSettingsActivity.class).setup().get();
		CheckBox onlyWifi = (CheckBox) activity.findViewById(R.id.check1);
		assertFalse(onlyWifi.isChecked());

		onlyWifi.setChecked(true);
		activity.findViewById(R.id.dmc_settings_ok).performClick();

		assertTrue(DownloadManager.getInstance(activity).isOnlyWifi());
		assertTrue(activity.isFinishing());
	}
}
