/*
 * Robolectric test that hands three titled covers to LiveCoverAdapter, then reads back its count
 * and the view for a position beyond the list.
 */
package com.zalnera.androidphone.ui.live;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnera.android.data.model.Cover;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The live cover carousel shows the covers it is given, wrapping round them. */
@RunWith(RobolectricTestRunner.class)
public class LiveCoverAdapterTest {

    @Test
    public void showsTheGivenCoversInTurn() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ArrayList<Cover> covers = new ArrayList<Cover>();
        for (String title : new String[] {"Final", "Derby", "Cup"}) {
            Cover cover = new Cover();
            cover.setTitle(title);
            covers.add(cover);
        }
        LiveCoverAdapter adapter = new LiveCoverAdapter(activity, covers);

        // The count is Integer.MAX_VALUE rather than 3, so the carousel can keep scrolling while
        // positions wrap onto the three covers.
        assertEquals(Integer.MAX_VALUE, adapter.getCount());
        // Position 7 maps to 7 % 3 = 1, the second cover, "Derby", whose title the built view
        // carries as its tag.
        View view = adapter.getView(7, null, new FrameLayout(activity));
        assertEquals("Derby", view.getTag());
    }
}
