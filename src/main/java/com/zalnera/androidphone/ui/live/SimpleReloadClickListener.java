/*
 * Reloads the fragment's content on tap, passing true where pull-to-refresh passes false.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

class SimpleReloadClickListener implements View.OnClickListener {
    final TVStationSimpleContentFragment fragment;

    SimpleReloadClickListener(TVStationSimpleContentFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.loadData(true);
    }
}
