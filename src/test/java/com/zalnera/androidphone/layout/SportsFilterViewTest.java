/*
 * Checks that SportsFilterView puts one text child per string into its horizontal_list row and
 * marks a tapped child selected. The listener returns true for every position, so any tap is
 * accepted.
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
public class SportsFilterViewTest {

    @Test
    public void theListShowsItsItemsAndATappedOneIsSelected() {
        SportsFilterView filters = new SportsFilterView(RuntimeEnvironment.getApplication(), null);
        filters.setList(new ArrayList<String>(Arrays.asList("All", "Football", "Basketball")));
        filters.setOnItemClickListener(new SportsFilterView.OnItemClickListener() {
            public boolean onItemClick(int position) {
                return true;
            }
        });

        ViewGroup row = (ViewGroup) filters.findViewById(R.id.horizontal_list);
        // Three strings give three children, in list order.
        assertEquals(3, row.getChildCount());
        assertEquals("Football", ((TextView) row.getChildAt(1)).getText().toString());
        // Tapping position 1 selects that child, while position 0, never tapped, stays unselected.
        row.getChildAt(1).performClick();
        assertTrue(row.getChildAt(1).isSelected());
        assertFalse(row.getChildAt(0).isSelected());
    }
}
