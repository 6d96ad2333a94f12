/*
 * Hides the sticky header of the full filter fragment when run and changes no other state.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class HideFilterRunnable implements Runnable {

    final FullFilterFragment fragment;

    HideFilterRunnable(FullFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.stickyHeader.setStickyVisibility(View.GONE);
    }
}
