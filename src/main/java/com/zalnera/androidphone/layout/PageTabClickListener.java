/*
 * Moves the GCViewPageView's pager to the tab index fixed at construction when the tab view is
 * clicked.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class PageTabClickListener implements android.view.View.OnClickListener {

    private int tabIndex = 0;
    final GCViewPageView pageView;

    public PageTabClickListener(GCViewPageView pageView, int tabIndex) {
        this.pageView = pageView;
        this.tabIndex = tabIndex;
    }

	public void onClick(View v) {
		pageView.viewPager.setCurrentItem(tabIndex);
	}

}
