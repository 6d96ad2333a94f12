/*
 * Opens SettingsActivity, taps its About row and builds AboutUsActivity from the intent that tap
 * started, then checks the version label text and that the label was laid out with a height.
 */
package com.zalnera.androidpad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.DownloadManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pad About screen as the settings' About row opens it. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

	/** The download settings' instance outlives the test's application. */
	@After
	public void tearDown() {
		// Releases the instance tied to the same application the screens used.
		DownloadManager.release(RuntimeEnvironment.getApplication());
	}

	@Test
	public void showsTheVersionAfterItsLabel() throws Exception {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.aboutRow).performClick();
		// Built from the intent the settings tap started, not a fresh one.
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(settings).getNextStartedActivity())
				.setup().get();
		String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
		TextView versionView = (TextView) about.findViewById(R.id.aboutus_version);
		// The label and the package's versionName, joined by one space.
		assertEquals("About us " + version, versionView.getText().toString());
		// A height above 0 shows the view was laid out, not only given text.
		assertTrue(versionView.getHeight() > 0);
	}
}
