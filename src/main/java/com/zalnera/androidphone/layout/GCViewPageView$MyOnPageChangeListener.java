package com.zalnera.androidphone.layout;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

/**
 * Follows the pager of a GCViewPageView: the cursor slides from the old tab to the new one, the
 * new tab is selected, and the page change listener hears the new index.
 */
class GCViewPageView$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
    final GCViewPageView view;

    GCViewPageView$MyOnPageChangeListener(GCViewPageView view) {
        this.view = view;
    }

    @Override
    public void onPageSelected(int position) {
        // The cursor's margin already places it under selectedIndex, so the slide is measured
        // from there.
        TranslateAnimation slide = new TranslateAnimation(
                view.tabStride * (view.pageIndex - view.selectedIndex),
                view.tabStride * (position - view.selectedIndex), 0, 0);
        slide.setFillAfter(true);
        slide.setDuration(300);
        view.cursorView.startAnimation(slide);
        view.pageIndex = position;
        view.setTab(position);
        if (view.pageChangeListener != null) {
            view.pageChangeListener.onPageChange(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
