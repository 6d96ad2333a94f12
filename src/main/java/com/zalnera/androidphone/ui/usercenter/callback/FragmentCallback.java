/*
 * Declares a single callback that receives a Fragment when one is selected.
 */
package com.zalnera.androidphone.ui.usercenter.callback;

import android.support.v4.app.Fragment;

public interface FragmentCallback {
    void onFragmentSelected(Fragment fragment);
}
