/*
 * Jumps the ViewPager to the tab whose Competition is stored as the clicked view's tag.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

import com.zalnera.android.data.sports.model.Competition;

/**
 * 当用户点击tab的时候自动跳到相应的tab页面
 * 
 *
 */
class TabClickListener implements View.OnClickListener {
    final LiveListFragment fragment;

    TabClickListener(LiveListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Competition tab = (Competition) view.getTag();
        // The contains check keeps indexOf from returning -1, so taps on unknown tabs, or before
        // the pager exists, are ignored.
        if (fragment.viewPager != null && fragment.tabItems != null && fragment.tabItems.contains(tab)) {
            fragment.viewPager.setCurrentItem(fragment.tabItems.indexOf(tab));
        }
    }
}
