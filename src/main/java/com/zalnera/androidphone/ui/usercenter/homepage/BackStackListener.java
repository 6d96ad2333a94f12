/*
 * Logs the owning UserHomeFragment's back stack entry count whenever the back stack changes. It
 * reads the count through that fragment's FragmentManager, which must be set before any change
 * fires.
 */
package com.zalnera.androidphone.ui.usercenter.homepage;

import android.support.v4.app.FragmentManager.OnBackStackChangedListener;

import com.zalnera.android.util.LogUtils;

class BackStackListener implements OnBackStackChangedListener {

    final UserHomeFragment fragment;

    BackStackListener(UserHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBackStackChanged() {
        if (fragment.fragmentManager.getBackStackEntryCount() == 0) {
        }
        LogUtils.debug("july31:UserHomeFragment onBackStackChanged run "
                + fragment.fragmentManager.getBackStackEntryCount());
    }
}
