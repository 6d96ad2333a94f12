/*
 * Checks ShortFilterNav's change reports: each radio click calls the listener with the current
 * filter and sort types, where -1 means none is picked, and reset() clears both types without
 * calling the listener.
 */
package com.zalnera.androidphone.ui.search;

import static org.junit.Assert.assertEquals;

import android.widget.RadioButton;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShortFilterNavTest {

    @Test
    public void reportsDurationAndSortPicksAndResetsThem() {
        // Each report is stored as "filter/sort", so the list's toString shows both the order of
        // the calls and their values.
        final List<String> changes = new ArrayList<>();
        ShortFilterNav nav = new ShortFilterNav(RuntimeEnvironment.getApplication());
        nav.setOnNavChangedListener(new OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int filterType, int sortType) {
                changes.add(filterType + "/" + sortType);
            }
        });

        ((RadioButton) nav.findViewById(R.id.filter_10_30)).performClick();
        ((RadioButton) nav.findViewById(R.id.sort_new)).performClick();
        // The duration click reports filter 2 with no sort yet (-1); the sort click keeps filter 2
        // and adds sort 1.
        assertEquals("[2/-1, 2/1]", changes.toString());

        nav.reset();
        assertEquals(-1, nav.getFilterType());
        assertEquals(-1, nav.getSortType());
        assertEquals(2, changes.size());
    }
}
