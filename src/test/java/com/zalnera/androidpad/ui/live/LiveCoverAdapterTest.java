/*
 * Checks that the adapter reports Integer.MAX_VALUE items, so the carousel can keep scrolling, and
 * maps each position onto the given covers by its remainder.
 */
package com.zalnera.androidpad.ui.live;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnera.android.data.model.CoverItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The pad's live cover carousel shows the covers it is given, wrapping round them. */
@RunWith(RobolectricTestRunner.class)
public class LiveCoverAdapterTest {

    @Test
    public void showsTheGivenCoversInTurn() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ArrayList<CoverItem> covers = new ArrayList<CoverItem>();
        for (int id = 1; id <= 3; id++) {
            CoverItem cover = new CoverItem();
            cover.setId(id);
            covers.add(cover);
        }
        LiveCoverAdapter adapter = new LiveCoverAdapter(activity, covers);

        // The count is fixed and does not depend on the number of covers.
        assertEquals(Integer.MAX_VALUE, adapter.getCount());
        // Position 7 maps to 7 % 3 = 1, the second cover, whose id 2 is set as the view's tag.
        View view = adapter.getView(7, null, new FrameLayout(activity));
        assertEquals(2, view.getTag());
    }
}
