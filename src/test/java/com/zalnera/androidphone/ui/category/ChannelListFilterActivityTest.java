/*
 * Drives the channel filter screen against the content that StandIn.start() sets up. setUp opens
 * the series channel (type 2) with the extras the link router passes, and waits for "Tea House",
 * so every test starts from a loaded list. The tests click filter tags found by their label, wait
 * for titles to appear or vanish, and check that a recreated activity holds a single
 * ChannelListFragment. The helpers tag, waitForGone and find all search the activity's decor view
 * tree.
 */
package com.zalnera.androidphone.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChannelListFilterActivityTest {

    /**
     * Built in setUp; tag and waitForGone read this instance, not the one the recreate test
     * builds.
     */
    private ChannelListFilterActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // As PageLinkRouter opens pptv://page/cate/series?pagetype=filter&type=2&id=2&position=0
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelListFilterActivity.class)
                .putExtra("extra_key_channel_location", "pptv://page/cate/series?id=2")
                .putExtra("extra_key_channel_type", 2)
                .putExtra("extra_key_filter_position", "0")
                .putExtra("extra_key_filter_param", new Bundle())
                .putExtra("extra_key_picture_type", -1)
                .putExtra("extra_key_channel_show_type", 0);
        activity = Robolectric.buildActivity(ChannelListFilterActivity.class, intent).setup().get();
        // Asserting here makes every test stop early if the first list never loads.
        assertTrue(StandIn.waitForText(activity, "Tea House"));
    }

    @Test
    public void theFiltersNarrowTheChannelsList() throws Exception {
        assertTrue(StandIn.screenText(activity.getWindow().getDecorView()).contains("River Town"));

        // The list reloads after each click, so each check waits. "Film" must bring in "Night
        // Train" and drop "River Town"; adding "Mainland" then narrows the list further.
        tag("Film").performClick();
        assertTrue(StandIn.waitForText(activity, "Night Train"));
        assertTrue(waitForGone("River Town"));
        tag("Mainland").performClick();
        assertTrue(waitForGone("Night Train"));
        assertTrue(StandIn.waitForText(activity, "Star Harbour"));
        // Read once with no wait, after "Star Harbour" appeared, so "Blue River" must already be
        // gone from that reload.
        assertFalse(StandIn.screenText(activity.getWindow().getDecorView()).contains("Blue River"));
    }

    @Test
    public void filtersNothingMatchesShowTheEmptyList() throws Exception {
        tag("Korea").performClick();
        assertTrue(waitForGone("River Town"));
        // "Korea" together with "2016" matches no video, so the no_data text must show and no
        // title such as "Falling Star" may remain.
        tag("2016").performClick();

        assertTrue(StandIn.waitForText(activity, activity.getString(R.string.no_data)));
        assertFalse(StandIn.screenText(activity.getWindow().getDecorView()).contains("Falling Star"));
    }

    @Test
    public void aRecreatedScreenShowsOneList() throws Exception {
        // A second activity is built from the same intent because recreate() needs its controller;
        // setUp keeps no controller.
        ActivityController<ChannelListFilterActivity> controller =
                Robolectric.buildActivity(ChannelListFilterActivity.class, activity.getIntent()).setup();
        assertTrue(StandIn.waitForText(controller.get(), "Tea House"));

        // recreate() tears the activity down and rebuilds it, restoring its saved fragments; the
        // count below catches a rebuilt activity adding a second ChannelListFragment beside the
        // restored one.
        controller.recreate();
        ChannelListFilterActivity recreated = controller.get();
        // The test first waits for loading to end, then StandIn.run(500) gives later queued work
        // time to add fragments before they are counted.
        assertTrue(StandIn.waitFor(() -> recreated.findViewById(R.id.category_loading).getVisibility() == View.GONE));
        StandIn.run(500);

        assertEquals(1, recreated.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChannelListFragment).count());
    }

    /**
     * Returns null when no radio button has that label, so a missing tag fails with a
     * NullPointerException at performClick.
     */
    private RadioButton tag(String title) {
        return find(activity.getWindow().getDecorView(), title);
    }

    private boolean waitForGone(String text) throws InterruptedException {
        return StandIn.waitFor(() -> !StandIn.screenText(activity.getWindow().getDecorView()).contains(text));
    }

    /**
     * Depth-first search that tests the view itself, then each child in order, so among duplicate
     * labels the earliest in the tree wins. For a view that is not a ViewGroup, the instanceof
     * check in the loop condition ends the loop at once.
     */
    private static RadioButton find(View view, String title) {
        if (view instanceof RadioButton && title.equals(((RadioButton) view).getText().toString())) {
            return (RadioButton) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RadioButton found = find(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
