/*
 * Checks that selecting each home tab by index puts the matching fragment class in the
 * realtabcontent container. The order of the pages array must match the tab order, because array
 * index i is compared with tab i.
 */
package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.TabHost;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.category.ChannelRecommendFragment;
import com.zalnera.androidphone.ui.category.HomeFragment;
import com.zalnera.androidphone.ui.live.LiveListFragment;
import com.zalnera.androidphone.ui.search.SearchFragment;
import com.zalnera.androidphone.ui.usercenter.UserCenterEntryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {

    @Test
    public void eachHomeTabShowsItsPage() {
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        TabHost tabs = (TabHost) activity.findViewById(android.R.id.tabhost);
        Class<?>[] pages = {HomeFragment.class, LiveListFragment.class, ChannelRecommendFragment.class,
                SearchFragment.class, UserCenterEntryFragment.class};
        for (int i = 0; i < pages.length; i++) {
            tabs.setCurrentTab(i);
            // The tab switch commits its fragment through a posted task, so the looper is run
            // before the container is queried.
            ShadowLooper.idleMainLooper();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
            assertEquals(pages[i], shown.getClass());
        }
    }
}
