/*
 * Tells the two login fragments which page is now showing. When the ViewPager selects a page, the
 * fragment on that page gets `true` in `focusUsername` and the other gets `false`.
 */
package com.zalnera.androidphone.ui.login;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

class LoginPagerListener implements ViewPager.OnPageChangeListener {

    final LoginActivity activity;

    LoginPagerListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll progress needs no handling; only a finished page selection changes which fragment
     * gets `true`.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The flags compare by identity: the selected page's fragment takes the focus.
        Fragment current = activity.tabAdapter.getItem(position);
        activity.pptvLoginFragment.focusUsername(current == activity.pptvLoginFragment);
        activity.suningLoginFragment.focusUsername(current == activity.suningLoginFragment);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
