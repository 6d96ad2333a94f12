/*
 * Checks that a second setData on the quick tab template replaces the earlier tabs rather than
 * adding to them, using the module builder from the studio test.
 */
package com.zalnera.androidphone.layout.template.views;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuickTabTemplateTest {

    @Test
    public void newModuleDataReplacesTheTabsShown() {
        QuickTabTemplate template = new QuickTabTemplate(RuntimeEnvironment.getApplication(), "t_filter_2");
        template.setData(RecommendStudioTemplateTest.module("m1", "Film", "Series", "Variety", "Cartoon", "Sports"));
        // Five tabs first, then two; only the two newer titles may remain.
        template.setData(RecommendStudioTemplateTest.module("m2", "News", "Music"));

        // the tab rows and the divider
        assertEquals(2, template.getChildCount());
        ViewGroup rows = (ViewGroup) template.getChildAt(0);
        // Only one row is left, and it holds both new tabs, with nothing kept from the five-tab
        // module.
        assertEquals(1, rows.getChildCount());
        ViewGroup row = (ViewGroup) rows.getChildAt(0);
        assertEquals("News", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals("Music", ((TextView) row.getChildAt(1)).getText().toString());
    }
}
