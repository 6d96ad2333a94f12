/*
 * Calls the list activity's loadDimension on every click. The clicked view itself is ignored.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final TVListActivity activity;

    ReloadClickListener(TVListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadDimension();
    }
}
