/*
 * Toggles selection for the whole list: if the adapter reports every item selected it clears all,
 * otherwise it selects all; without an adapter the click is ignored.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

class FolderSelectClickListener implements View.OnClickListener {
    final DownloadFolderActivity activity;

    FolderSelectClickListener(DownloadFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.adapter != null) {
            if (activity.adapter.isAllSelected()) {
                activity.adapter.unselectAll();
            } else {
                activity.adapter.selectAll();
            }
        }

    }
}
