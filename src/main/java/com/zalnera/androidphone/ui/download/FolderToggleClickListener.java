/*
 * Flips the activity's edit mode on each click, reading the current editMode field and passing its
 * inverse to setEditMode.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

class FolderToggleClickListener implements View.OnClickListener {
    final DownloadFolderActivity activity;

    FolderToggleClickListener(DownloadFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setEditMode(!activity.editMode);
    }
}
