package com.zalnera.androidphone.ui.login;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

class LoginPagerListener implements ViewPager.OnPageChangeListener {

    final LoginActivity activity;

    LoginPagerListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The flags compare by identity, so both stay false unless getItem returns these same
        // fragment instances.
        Fragment current = activity.pagerAdapter.getItem(position);
        activity.firstFragment.setPageSelected(current == activity.firstFragment);
        activity.secondFragment.setPageSelected(current == activity.secondFragment);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
