/*
 * Forwards every page-change event to the template's optional pageChangeListener. On selection, it
 * first has the adapter resize the old and new pages.
 */
package com.zalnera.androidphone.layout.template.views;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class ScrollTemplate2PageListener implements OnPageChangeListener {
    final ScrollTemplate2 template;
    ScrollTemplate2PageListener(ScrollTemplate2 template) {
        this.template = template;
    }
    
    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (template.pageChangeListener != null) {
            template.pageChangeListener.onPageScrollStateChanged(arg0);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (template.pageChangeListener != null) {
            template.pageChangeListener.onPageScrolled(arg0, arg1, arg2);
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        ScrollTemplate2Adapter adapter = (ScrollTemplate2Adapter) template.viewPager.getAdapter();
        adapter.updateSelectedItem(arg0);
        if (template.pageChangeListener != null) {
            template.pageChangeListener.onPageSelected(arg0);
        }
        // Stored last because updateSelectedItem needs the previous index to find the page to
        // shrink. Setting it earlier would make that call see no change and do nothing.
        template.currentIndex = arg0;
    }
    
}
