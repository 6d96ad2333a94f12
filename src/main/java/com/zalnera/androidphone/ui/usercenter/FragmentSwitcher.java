/*
 * Implements FragmentCallback for the left-tree fragment. Each selected fragment is added into
 * that fragment's container and pushed on the back stack, so Back returns to the previous page.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.support.v4.app.Fragment;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.usercenter.callback.FragmentCallback;

public class FragmentSwitcher implements FragmentCallback {
    final UserCenterLeftTreeFragment fragment;

    public FragmentSwitcher(UserCenterLeftTreeFragment userCenterLeftTreeFragment) {
        fragment = userCenterLeftTreeFragment;
    }

    @Override
    public void onFragmentSelected(Fragment fragment2) {
        try {
            if (fragment.fragmentManager != null) {
                // commitAllowingStateLoss lets the commit go through after the host has saved its
                // state, where a plain commit would throw; any other error is only logged.
                fragment.fragmentManager
                        .beginTransaction()
                        .add(fragment.containerId, fragment2)
                        .addToBackStack(null).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }
}
