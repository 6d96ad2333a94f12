package com.zalnera.androidphone.ui.category;

import android.support.v4.view.ViewPager;

/**
 * A channel page of the home tab came into view: report the change, and show that channel's
 * header and skin.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final HomeFragment fragment;

    PageChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        int old = fragment.currentIndex;
        fragment.currentIndex = position;
        fragment.reportPageChange(old, position);
        fragment.updateHeaderForPage(position);
        fragment.refreshSkinTitle();
        fragment.reportCurrentCate();
    }
}
