/*
 * Tells the activity's adapter that its data changed so the list redraws, doing nothing if no
 * adapter is set.
 */
package com.zalnera.androidphone.ui.download;

class FolderNotifyRunnable implements Runnable {
    final DownloadFolderActivity activity;

    FolderNotifyRunnable(DownloadFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
