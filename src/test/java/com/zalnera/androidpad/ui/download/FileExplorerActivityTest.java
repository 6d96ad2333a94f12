/*
 * Sets the download folder to a temporary root holding two folders and a file, opens the settings
 * screen, taps its download folder row and builds the folder chooser from the intent that row
 * started. The chooser lists only the folders, sorted by name, and shows the current path. Tapping
 * a folder moves into it, and confirming finishes with RESULT_OK and the chosen path in the "path"
 * extra.
 */
package com.zalnera.androidpad.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.SettingsActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** The folder chooser as the pad settings' download folder row opens it, at the folder kept now. */
@RunWith(RobolectricTestRunner.class)
public class FileExplorerActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The download settings' instance outlives the test's application. */
	@After
	public void tearDown() {
		DownloadManager.release(RuntimeEnvironment.getApplication());
	}

	@Test
	public void listsOnlyFoldersByNameOpensOneAndReturnsTheChosenPath() throws Exception {
		File root = tmp.getRoot();
		new File(root, "Movies").mkdir();
		new File(root, "anime").mkdir();
		new File(root, "notes.txt").createNewFile();
		DownloadManager.getInstance(RuntimeEnvironment.getApplication()).setDownloadPath(root.getPath());
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// A height above zero shows the row was laid out, so the tap below reaches a row that is
		// on screen.
		assertTrue(settings.findViewById(R.id.downloadPathRow).getHeight() > 0);
		settings.findViewById(R.id.downloadPathRow).performClick();
		Intent intent = Shadows.shadowOf(settings).getNextStartedActivity();
		FileExplorerActivity activity = Robolectric.buildActivity(FileExplorerActivity.class, intent).setup().get();

		ListView list = (ListView) activity.findViewById(R.id.lv_local_no_selected_dir);
		// notes.txt is left out, so two rows remain. "anime" comes before "Movies", so the sort
		// ignores case, since a plain string order would put the capital M first.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("anime", ((File) list.getAdapter().getItem(0)).getName());
		assertEquals(root.getPath(), ((TextView) activity.findViewById(R.id.tv_local_directory_path)).getText().toString());

		// Position 1 is Movies. After opening it, the path shows Movies and the list is empty,
		// because that folder was created empty.
		Shadows.shadowOf(list).performItemClick(1);
		String movies = new File(root, "Movies").getPath();
		assertEquals(movies, ((TextView) activity.findViewById(R.id.tv_local_directory_path)).getText().toString());
		assertEquals(0, list.getAdapter().getCount());

		activity.findViewById(R.id.btn_local_confirm).performClick();
		ShadowActivity shadow = Shadows.shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals(movies, shadow.getResultIntent().getStringExtra("path"));
		assertTrue(activity.isFinishing());
	}
}
