/*
 * Click handler for the home tab. A click while home is already the current tab refreshes the home
 * fragment's current channel, and every click then selects tab index 0.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

import com.zalnera.androidphone.ui.category.HomeFragment;

class HomeTabClickListener implements View.OnClickListener {

    final MainFragmentActivity mainActivity;

    HomeTabClickListener(MainFragmentActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        if ("home".equals(this.mainActivity.tabHost.getCurrentTabTag())) {
            HomeFragment homeFragment = (HomeFragment) this.mainActivity
                    .getSupportFragmentManager().findFragmentByTag("home");
            // findFragmentByTag returns null when no fragment carries the tag home, and the
            // refresh is then skipped.
            if (null != homeFragment) {
                homeFragment.refreshCurrentChannel();
            }
        }
        this.mainActivity.tabHost.setCurrentTab(0);
    }
}
