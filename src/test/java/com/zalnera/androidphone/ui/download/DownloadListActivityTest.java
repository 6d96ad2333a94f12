/*
 * Opens DownloadListActivity with a tab number in the "extra_tab_to_show" extra. It then checks
 * the tab the activity settles on, its empty state and its edit mode. The open helper builds the
 * intent and runs the activity through setup.
 */
package com.zalnera.androidphone.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadListActivityTest {

    private DownloadListActivity open(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadListActivity.class);
        intent.putExtra("extra_tab_to_show", tab);
        return Robolectric.buildActivity(DownloadListActivity.class, intent).setup().get();
    }

    @Test
    public void opensOnTheAskedTabWithItsEmptyState() {
        // Tab 2 selects the local tab button and leaves the downloaded tab unselected.
        DownloadListActivity activity = open(2);
        assertEquals(2, activity.currentTab);
        assertTrue(activity.findViewById(R.id.download_tab_local).isSelected());
        assertFalse(activity.findViewById(R.id.download_tab_downloaded).isSelected());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.download_empty).getVisibility());
    }

    @Test
    public void anEmptyListCannotBeEdited() {
        DownloadListActivity activity = open(0);
        // With no downloads, asking for edit mode leaves editMode false and the edit bar gone.
        activity.setEditMode(true);
        assertFalse(activity.editMode);
        assertEquals(View.GONE, activity.findViewById(R.id.download_edit_layout).getVisibility());
    }

    @Test
    public void anUnknownTabFallsBackToTheFirst() {
        // Tab 7 is outside the tabs used here (0 and 2), so currentTab falls back to 0.
        assertEquals(0, open(7).currentTab);
    }
}
