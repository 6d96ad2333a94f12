/*
 * Deletes the adapter's selected entries and then leaves edit mode; with no adapter yet, the click
 * does nothing and edit mode stays as it is.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

class FolderClearClickListener implements View.OnClickListener {
    final DownloadFolderActivity activity;

    FolderClearClickListener(DownloadFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.adapter != null) {
            activity.adapter.deleteSelected();
            activity.setEditMode(false);
        }
    }
}
