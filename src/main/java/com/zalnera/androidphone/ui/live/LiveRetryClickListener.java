/*
 * Reloads the live list from page 1 when the retry view is tapped.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

class LiveRetryClickListener implements View.OnClickListener {
    final TVListFragment fragment;

    LiveRetryClickListener(TVListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.loadPage(1);
    }
}
