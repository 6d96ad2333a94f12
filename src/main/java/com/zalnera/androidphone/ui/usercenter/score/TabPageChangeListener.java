package com.zalnera.androidphone.ui.usercenter.score;

import android.support.v4.view.ViewPager;

/** The score pager: the page swiped to (tasks or records) gets its tab header marked. */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final UserScoreFragment fragment;

    TabPageChangeListener(UserScoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
