/*
 * Tests that MovieListActivity puts a SimpleFilterFragment in its container, with channel type
 * 75099 and the pay filter set in the fragment's arguments. A second test recreates the activity
 * and checks that the fragment manager still holds exactly one fragment, so the restored page is
 * not joined by a new one.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.category.SimpleFilterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MovieListActivityTest {

    @Test
    public void listsThePaidMoviesOfTheTicketChannel() {
        MovieListActivity activity = Robolectric.buildActivity(MovieListActivity.class).setup().get();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(page instanceof SimpleFilterFragment);
        // The channel type travels as an int argument under extra_key_channel_type and is checked
        // by its exact value.
        assertEquals(75099, page.getArguments().getInt("extra_key_channel_type"));
        assertTrue(page.getArguments().getBoolean("extra_key_filter_pay"));
    }

    @Test
    public void keepsOneListAfterRecreation() {
        ActivityController<MovieListActivity> controller = Robolectric.buildActivity(MovieListActivity.class).setup();
        MovieListActivity activity = controller.recreate().get();

        // Recreation restores saved fragments, so a count of one shows that the activity adds no
        // second page on top of the restored one.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }
}
