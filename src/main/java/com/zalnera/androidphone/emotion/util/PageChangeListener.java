package com.zalnera.androidphone.emotion.util;

import android.support.v4.view.ViewPager;

import com.zalnera.androidphone.layout.SwitchPoint;

/** Moves the page dots under the emotion pager to the page shown. */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final SwitchPoint switchPoint;

    PageChangeListener(SwitchPoint switchPoint) {
        this.switchPoint = switchPoint;
    }

    @Override
    public void onPageSelected(int position) {
        switchPoint.setSelectedSwitchBtn(position);
    }
}
