/*
 * Tests the studio row template: it shows one item view per module entry with a line view between
 * neighbours, and a later setData replaces the whole row. The static module builder is also used
 * by the quick tab test.
 */
package com.zalnera.androidphone.layout.template.views;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RecommendStudioTemplateTest {

    /**
     * Builds a module with the given id and one item per title, each item's sub-title being the
     * title followed by " live"; other item fields keep their defaults.
     */
    static Module module(String id, String... titles) {
        ArrayList<Module$DlistItem> list = new ArrayList<Module$DlistItem>();
        for (String title : titles) {
            Module$DlistItem item = new Module$DlistItem();
            item.title = title;
            item.subTitle = title + " live";
            list.add(item);
        }
        Module module = new Module();
        module.moudleId = id;
        module.list = list;
        return module;
    }

    @Test
    public void aModuleShowsOneItemPerStudio() {
        // The second constructor argument is null here, while the other templates get a template
        // id string.
        RecommendStudioTemplate template = new RecommendStudioTemplate(RuntimeEnvironment.getApplication(), null);
        template.setData(module("m1", "Studio A", "Studio B"));

        ViewGroup row = (ViewGroup) template.findViewById(R.id.recommend_sutido_container);
        // item, line, item
        assertEquals(3, row.getChildCount());
        // The second item sits at index 2, after the line at index 1.
        assertEquals("Studio B", ((TextView) row.getChildAt(2).findViewById(R.id.recommend_sutido_item_title)).getText().toString());
    }

    @Test
    public void newModuleDataReplacesTheRowShown() {
        RecommendStudioTemplate template = new RecommendStudioTemplate(RuntimeEnvironment.getApplication(), null);
        template.setData(module("m1", "Studio A", "Studio B"));
        template.setData(module("m2", "Studio C", "Studio D", "Studio E"));

        // Still one child after two setData calls, so the old row was removed, not kept beside the
        // new one.
        assertEquals(1, template.getChildCount());
        ViewGroup row = (ViewGroup) template.findViewById(R.id.recommend_sutido_container);
        // Three items give 2 * 3 - 1 = 5 children, with the last item at index 4.
        assertEquals(5, row.getChildCount());
        assertEquals("Studio E", ((TextView) row.getChildAt(4).findViewById(R.id.recommend_sutido_item_title)).getText().toString());
    }
}
