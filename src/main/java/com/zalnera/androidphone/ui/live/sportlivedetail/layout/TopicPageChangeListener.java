/*
 * Records the pager's newly selected page on the group view and asks that view to redraw, so the
 * dots can follow the page; scroll progress and scroll-state changes are ignored.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.support.v4.view.ViewPager;

/**
 * Keeps the page dots of the topic pager on the page shown.
 */
class TopicPageChangeListener implements ViewPager.OnPageChangeListener {
    final LiveTopicGroupView groupView;

    TopicPageChangeListener(LiveTopicGroupView groupView) {
        this.groupView = groupView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the settled selection matters, which is why the other two callbacks are left empty.
        groupView.currentPage = position;
        groupView.invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
