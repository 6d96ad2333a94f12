/*
 * Click handler for the download dialog's confirm button. It calls deleteAndResume only when the
 * launching intent's "type" extra is 0 or absent, and finishes the activity either way.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class DownloadDialogConfirmListener implements View.OnClickListener {

    final DownloadDialogActivity activity;

    DownloadDialogConfirmListener(DownloadDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.getIntent().getIntExtra("type", 0) == 0) {
            activity.deleteAndResume();
        }
        activity.finish();
    }

}
