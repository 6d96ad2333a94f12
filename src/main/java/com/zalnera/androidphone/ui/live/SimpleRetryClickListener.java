/*
 * Retries the fragment's content load on tap with loadData(true), the same call the reload view
 * makes.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

class SimpleRetryClickListener implements View.OnClickListener {
    final TVStationSimpleContentFragment fragment;

    SimpleRetryClickListener(TVStationSimpleContentFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.loadData(true);
    }
}
