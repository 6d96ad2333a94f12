/*
 * Hosts a ShortVideoEnergyFragment in a plain FragmentActivity, created through
 * BaseChannelFragment.createWithType as the home does, and checks both its layout and how it
 * handles a failed load. commitNow attaches the fragment at once, and ShadowLooper.idleMainLooper
 * runs posted main-thread work before any views are read. No server is started in this file.
 */
package com.zalnera.androidphone.ui.category;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.zalnera.android.data.model.ChannelType;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.layout.LoadMoreRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoEnergyFragmentTest {

    @Test
    public void theEnergyChannelPullsItsListToRefresh() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChannelType type = new ChannelType();
        type.name = "Energy";
        // as the home page opens an energy channel
        BaseChannelFragment page = BaseChannelFragment.createWithType(ShortVideoEnergyFragment.class, type, false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();

        ViewGroup refresh = (ViewGroup) page.getView().findViewById(R.id.ptr_frame);
        // rv_list's direct parent must be the ptr_frame view, so pulling that frame is what
        // refreshes the list.
        assertTrue(page.getView().findViewById(R.id.rv_list).getParent() == refresh);
        assertTrue(page.getView().findViewById(R.id.rv_list) instanceof LoadMoreRecyclerView);
    }

    @Test
    public void aFailedFirstLoadOnlineShowsTheEmptyViewNotTheNoNetworkOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChannelType type = new ChannelType();
        type.name = "Energy";
        ShortVideoEnergyFragment page = (ShortVideoEnergyFragment) BaseChannelFragment.createWithType(ShortVideoEnergyFragment.class, type, false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        // Emptying itemList makes the failure below look like a first load with nothing shown yet.
        page.itemList.clear();

        // the load fails while the device is online
        page.energyCallback.sendEmptyMessage(103);
        ShadowLooper.idleMainLooper();

        // A non-null emptyView with a null noNetView shows which of the two views the failure set
        // up.
        assertNotNull(page.emptyView);
        assertNull(page.noNetView);
    }
}
