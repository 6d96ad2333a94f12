/*
 * On click, recycles the ChannelListFragment on the pager page that is currently shown.
 */
package com.zalnera.androidphone.ui.category;

import android.support.v4.app.Fragment;
import android.view.View;

class QuickFilterClickListener implements View.OnClickListener {

    final ChannelListQuickActivity activity;

    QuickFilterClickListener(ChannelListQuickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The pager or its adapter may be absent, and the page may hold no fragment or another
        // type. In each of these cases the click does nothing.
        if (activity.viewPager != null) {
            int position = activity.viewPager.getCurrentItem();
            if (activity.pagerAdapter != null) {
                Fragment fragment = activity.pagerAdapter.getFragment(position);
                if (fragment != null && fragment instanceof ChannelListFragment) {
                    ((ChannelListFragment) fragment).recycle();
                }
            }
        }
    }

}
