/*
 * Builds a SearchFilterNavigation from parsed hit fields and two filter groups, unfolds its layers
 * and clicks choices. The listener must get a map holding one FilterItem per group type, and
 * folding the layers must write the current picks into the checkbox text.
 */
package com.zalnera.androidphone.ui.search;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zalnera.android.data.search.model.FilterItem;
import com.zalnera.android.data.search.model.HitField;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SearchFilterNavigationTest {

    /**
     * Each listener call is stored in order, so the last entry is the state after the final click.
     */
    private final List<Map<Integer, FilterItem>> picks = new ArrayList<>();

    @Test
    public void keepsOneChoicePerGroupAndSumsItUpWhenFolded() throws Exception {
        SearchFilterNavigation nav = new SearchFilterNavigation(RuntimeEnvironment.getApplication(), null);
        nav.setOnFilterChangedListener(new ResultMapCallback() {
            @Override
            public void onResultsLoaded(Map<Integer, FilterItem> results) {
                picks.add(results);
            }
        });
        List<HitField> hits = HitField.parseList(new JSONArray("[{\"name\":\"Movies\",\"count\":12}]"));
        // Group type 1 offers Action (id 5) and Drama (id 6), and type 2 offers 2020 (id 9); the
        // result map is keyed by these types.
        nav.setFilterData(hits, FilterItem.parseGroups(new JSONArray(
                "[{\"type\":1,\"items\":[{\"id\":5,\"name\":\"Action\"},{\"id\":6,\"name\":\"Drama\"}]},"
                        + "{\"type\":2,\"items\":[{\"id\":9,\"name\":\"2020\"}]}]")));

        nav.filterCheckBox.performClick();
        assertEquals(View.VISIBLE, nav.filterLayers.getVisibility());
        choice(nav, 0, 0).performClick();
        // A second pick in group 1 replaces the first, so the map holds 6, not 5.
        choice(nav, 0, 1).performClick();
        choice(nav, 1, 0).performClick();

        Map<Integer, FilterItem> last = picks.get(picks.size() - 1);
        // Three clicks give three callbacks, even when a pick replaces an earlier one.
        assertEquals(3, picks.size());
        assertEquals(6, last.get(1).getId());
        assertEquals(9, last.get(2).getId());

        nav.filterCheckBox.performClick();
        assertEquals(View.GONE, nav.filterLayers.getVisibility());
        String folded = nav.filterCheckBox.getText().toString();
        // The folded summary names only the current picks; the replaced Action must not appear.
        assertEquals(true, folded.contains("Drama") && folded.contains("2020") && !folded.contains("Action"));
    }

    /**
     * Rows follow group order, and each row wraps a LinearLayout whose children are the group's
     * choices in item order.
     */
    private static View choice(SearchFilterNavigation nav, int row, int index) {
        HorizontalScrollView scroll = (HorizontalScrollView) nav.filterLayers.getChildAt(row);
        return ((LinearLayout) scroll.getChildAt(0)).getChildAt(index);
    }
}
