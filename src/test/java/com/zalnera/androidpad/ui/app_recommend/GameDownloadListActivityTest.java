/*
 * Checks that switching tabs on the game download list closes the cursor behind the previous tab.
 * It reads the activity's cursor field after opening and again after the first switch. After a
 * second switch, both earlier cursors are closed and one managed cursor is left.
 */
package com.zalnera.androidpad.ui.app_recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameDownloadListActivityTest {

	@Test
	public void switchingTabsLetsTheLastTabsListGo() {
		GameDownloadListActivity downloads = Robolectric.setupActivity(GameDownloadListActivity.class);
		// The field is read right away, because each tab click replaces it with a new cursor.
		Cursor first = downloads.cursor;

		downloads.findViewById(R.id.download_tab_succ).performClick();
		Cursor second = downloads.cursor;
		downloads.findViewById(R.id.download_tab_loading).performClick();

		assertTrue(first.isClosed());
		assertTrue(second.isClosed());
		// Only the current tab's cursor is still registered with the activity; the two cursors it
		// replaced are no longer managed.
		assertEquals(1, shadowOf(downloads).getManagedCursors().size());
	}
}
