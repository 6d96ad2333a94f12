/*
 * Starts the main activity after StandIn.start(), switches its TabHost to the "vip" tab, and
 * checks that the VIP fragment's own view lists "Silent Sea" and "Golden Palace" but not "Star
 * Harbour". Text is read only from that fragment's view, because other tabs' views can share the
 * window.
 */
package com.zalnera.androidphone.ui.category;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TabHost;

import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelRecommendFragmentTest {

    @Test
    public void theVipTabShowsTheCatalogsVipVideos() throws Exception {
        StandIn.start();
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag("vip");

        // The fragment and its view can appear later than the tab switch, so the poll accepts a
        // null from vipTab until the text arrives.
        assertTrue(StandIn.waitFor(() -> vipTab(activity) != null && StandIn.screenText(vipTab(activity)).contains("Silent Sea")));
        String screen = StandIn.screenText(vipTab(activity));
        assertTrue(screen.contains("Golden Palace"));
        // "Star Harbour" is a catalog video that must not be in the VIP list.
        assertFalse(screen.contains("Star Harbour"));
    }

    /** The VIP tab's own view (the home's, with other videos, may be in the window too), or null before it is made. */
    private static View vipTab(MainFragmentActivity activity) {
        Fragment vip = activity.getSupportFragmentManager().findFragmentByTag("vip");
        return vip == null ? null : vip.getView();
    }
}
