/*
 * Click handler for the error and no-network views that restarts the whole detail load through
 * initDialogHelper.
 */
package com.zalnera.androidphone.ui.detail;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final VodDetailActivity activity;

    RetryClickListener(VodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initDialogHelper();
    }
}
