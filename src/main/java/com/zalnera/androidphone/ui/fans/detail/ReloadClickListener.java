/*
 * Each click re-runs the fragment's onPlaceholder, with no network check and no loading view.
 */
package com.zalnera.androidphone.ui.fans.detail;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final FansDetailFragment fragment;

    ReloadClickListener(FansDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.onPlaceholder();
    }
}
