package com.zalnera.androidpad.ui.shortvideo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoActivityTest {

    /** The screen opens on its first category with the "all" toggle above the category tree selected. */
    @Test
    public void opensOnTheFirstCategoryWithItsToggleSelected() {
        ShortVideoActivity activity = Robolectric.buildActivity(ShortVideoActivity.class).setup().get();

        assertTrue(activity.findViewById(R.id.shortVideoToggle).isSelected());
        assertNotNull(((ExpandableListView) activity.findViewById(R.id.shortVideoTree)).getExpandableListAdapter());
        activity.findViewById(R.id.shortVideoToggle).performClick();
        assertTrue(activity.findViewById(R.id.shortVideoToggle).isSelected());
    }
}
