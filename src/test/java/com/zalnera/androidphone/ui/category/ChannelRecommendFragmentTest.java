package com.zalnera.androidphone.ui.category;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

        assertTrue(StandIn.waitForText(activity, "Silent Sea"));
        String screen = StandIn.screenText(activity.getWindow().getDecorView());
        assertTrue(screen.contains("Golden Palace"));
        assertFalse(screen.contains("Star Harbour"));
    }
}
