/*
 * Calls the list activity's loadDimension on every click. The clicked view itself is ignored.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final TVListActivity activity;

    RetryClickListener(TVListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadDimension();
    }
}
