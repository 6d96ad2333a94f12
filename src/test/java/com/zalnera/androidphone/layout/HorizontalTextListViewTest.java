/*
 * Checks that HorizontalTextListView builds one text child per string in its horizontal_list row,
 * and that a tapped tab is selected only when the listener's onTabItemClick returns true.
 */
package com.zalnera.androidphone.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HorizontalTextListViewTest {

    @Test
    public void aTappedTabIsSelectedOnlyWhenTheListenerTakesIt() {
        // the search result screen's category row
        HorizontalTextListView tabs = new HorizontalTextListView(RuntimeEnvironment.getApplication(), null);
        tabs.setList(new ArrayList<String>(Arrays.asList("All", "Movies", "Shows")));
        // A one-element array lets the anonymous listener read the refused index; index 2 is
        // refused and every other index is accepted.
        final int[] refused = {2};
        tabs.setOnItemClickListener(new HorizontalTextListView.OnItemClickListener() {
            public boolean onTabItemClick(int index) {
                return index != refused[0];
            }
        });

        ViewGroup row = (ViewGroup) tabs.findViewById(R.id.horizontal_list);
        assertEquals(3, row.getChildCount());
        assertEquals("Movies", ((TextView) row.getChildAt(1)).getText().toString());
        row.getChildAt(1).performClick();
        row.getChildAt(2).performClick();
        // Tab 1 was accepted and stays selected even after the tap on tab 2, which the listener
        // turned down.
        assertTrue(row.getChildAt(1).isSelected());
        assertFalse(row.getChildAt(2).isSelected());
    }
}
