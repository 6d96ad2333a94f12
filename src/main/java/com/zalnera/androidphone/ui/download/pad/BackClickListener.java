/*
 * Forwards title-bar back clicks to the host activity's onBackPressed, which requires the
 * fragment's context to be an Activity.
 */
package com.zalnera.androidphone.ui.download.pad;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final DownloadFolderFragment fragment;
    BackClickListener(DownloadFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = (Activity)fragment.context;
        activity.onBackPressed();
    }
}
