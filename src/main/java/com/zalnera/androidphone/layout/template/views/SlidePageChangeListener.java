/*
 * Forwards a ViewPager page selection to the template that owns the slide, which moves its
 * indicator dots and title to the new position; scroll progress and scroll state changes are
 * ignored.
 */
package com.zalnera.androidphone.layout.template.views;

import android.support.v4.view.ViewPager;

/**
 * The slide of a template (the channel slide, the VIP cover) moved to another picture: its dots
 * and title follow.
 */
class SlidePageChangeListener implements ViewPager.OnPageChangeListener {

    final ChannelSlideCategoryTemplate slideTemplate;
    final VipCoverTemplate coverTemplate;

    SlidePageChangeListener(ChannelSlideCategoryTemplate template) {
        this.slideTemplate = template;
        this.coverTemplate = null;
    }

    SlidePageChangeListener(VipCoverTemplate template) {
        this.slideTemplate = null;
        this.coverTemplate = template;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Each constructor sets one template and leaves the other null, so at most one of them is
        // called.
        if (slideTemplate != null) {
            slideTemplate.setIndicatorAndTitle(position);
        } else if (coverTemplate != null) {
            coverTemplate.setIndicatorAndTitle(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
