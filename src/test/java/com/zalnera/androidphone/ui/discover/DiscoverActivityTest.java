/*
 * Opens DiscoverActivity in two tests. The first checks that a PullToRefreshListView is the first
 * child of the discover content. The second runs after StandIn.start() and checks which titles
 * appear on screen.
 */
package com.zalnera.androidphone.ui.discover;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DiscoverActivityTest {

    @Test
    public void showsTheDiscoverTemplateList() {
        DiscoverActivity activity = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
        // Idling runs posted work so the list is in place before the content is inspected.
        ShadowLooper.idleMainLooper();

        ViewGroup content = (ViewGroup) activity.findViewById(R.id.discover_content);
        assertTrue(content.getChildAt(0) instanceof PullToRefreshListView);
    }

    @Test
    public void discoverListsTheCatalogsHotAndVipVideos() throws Exception {
        StandIn.start();
        // As PageLinkRouter opens pptv://page/discover
        DiscoverActivity activity = Robolectric.buildActivity(DiscoverActivity.class).setup().get();

        // waitForText reports whether the title showed up during its wait, and the test fails if
        // it did not.
        assertTrue(StandIn.waitForText(activity, "Star Harbour"));
        String screen = StandIn.screenText(activity.getWindow().getDecorView());
        // Other listed titles must be on screen as well, while "Blue River" must be absent.
        assertTrue(screen.contains("Little Dragon") && screen.contains("Golden Palace"));
        assertFalse(screen.contains("Blue River"));
    }
}
