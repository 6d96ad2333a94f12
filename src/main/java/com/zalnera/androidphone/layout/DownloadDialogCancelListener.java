/*
 * Click handler for the download dialog's cancel button. It finishes the dialog activity with
 * RESULT_CANCELED and no result data.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.view.View;

class DownloadDialogCancelListener implements View.OnClickListener {

    final DownloadDialogActivity activity;

    DownloadDialogCancelListener(DownloadDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED, null);
        activity.finish();
    }

}
