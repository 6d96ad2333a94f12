/*
 * Passes only page selection from the slide pager on to HomeSlideView.setIndicator; scroll and
 * state callbacks do nothing.
 */
package com.zalnera.androidphone.ui.recommend;

import android.support.v4.view.ViewPager;

/**
 * The slide moved to another picture: its indicator dot follows.
 */
class SlidePageChangeListener implements ViewPager.OnPageChangeListener {

    final HomeSlideView slideView;

    SlidePageChangeListener(HomeSlideView slideView) {
        this.slideView = slideView;
    }

    /**
     * Partial scroll offsets don't move the indicator; it changes only once a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        slideView.setIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
