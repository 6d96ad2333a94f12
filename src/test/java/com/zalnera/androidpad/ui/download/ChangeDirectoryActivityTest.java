/*
 * Opens the change-folder screen and checks that it shows the default download folder. It then
 * enters a new folder padded with spaces and presses change, expecting the folder to be created,
 * stored trimmed in the download settings singleton, and the screen to finish with RESULT_OK.
 */
package com.zalnera.androidpad.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.zalnera.androidpad.R;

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
public class ChangeDirectoryActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void tearDown() {
		// release drops the singleton so the new folder does not leak into other tests.
		DownloadManager.release(RuntimeEnvironment.getApplication());
	}

	@Test
	public void showsTheFolderAndSavesANewOne() throws Exception {
		ChangeDirectoryActivity activity = Robolectric.buildActivity(ChangeDirectoryActivity.class).setup().get();
		EditText path = (EditText) activity.findViewById(R.id.change_directory_path_edit);
		assertEquals(DownloadManager.defaultDirectory, path.getText().toString());

		String folder = new File(tmp.getRoot(), "videos").getPath();
		// The surrounding spaces check that the input is trimmed: the stored path must equal the
		// folder without them.
		path.setText(" " + folder + " ");
		activity.findViewById(R.id.change_button).performClick();

		assertTrue(new File(folder).isDirectory());
		assertEquals(folder, DownloadManager.getInstance(activity).getDownloadDirectory());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}
}
