/*
 * Opens the quick list for the film channel (type 1) with the extras the link router passes, and
 * waits until its videos load. It checks that titles, a tag and ratings show. It then taps the
 * "all list" area and checks that the screen it starts is the filter screen, with the same channel
 * location.
 */
package com.zalnera.androidphone.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelListQuickActivityTest {

    @Test
    public void theQuickListShowsTheChannelsVideosAndOpensItsFilters() throws Exception {
        StandIn.start();
        // As PageLinkRouter opens pptv://page/cate/film?pagetype=quick&type=1&id=1&position=0
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelListQuickActivity.class)
                .putExtra(ChannelListQuickActivity.CHANNEL_LOCATION_KEY, "pptv://page/cate/film?id=1")
                .putExtra(ChannelListQuickActivity.CHANNEL_TYPE_KEY, 1)
                .putExtra(ChannelListQuickActivity.CHANNEL_POSITION_KEY, "0")
                .putExtra(ChannelListQuickActivity.PICTURE_TYPE_KEY, -1);
        ChannelListQuickActivity activity = Robolectric.buildActivity(ChannelListQuickActivity.class, intent).setup().get();

        // Once "Night Train" shows, one reading of the screen must also hold the other titles,
        // "Mainland" and both rating labels.
        assertTrue(StandIn.waitForText(activity, "Night Train"));
        String screen = StandIn.screenText(activity.getWindow().getDecorView());
        assertTrue(screen.contains("Star Harbour") && screen.contains("Blue River") && screen.contains("Mainland"));
        assertTrue(screen.contains("Rating 8.6") && screen.contains("Rating 8.1"));
        activity.findViewById(R.id.ll_all_list).performClick();
        // Robolectric records started activities instead of launching them; this returns the
        // intent the tap sent.
        Intent filters = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelListFilterActivity.class.getName(), filters.getComponent().getClassName());
        // The location must pass through unchanged from the quick screen's CHANNEL_LOCATION_KEY
        // extra to the filter screen's "extra_key_channel_location" extra.
        assertEquals("pptv://page/cate/film?id=1", filters.getStringExtra("extra_key_channel_location"));
    }
}
