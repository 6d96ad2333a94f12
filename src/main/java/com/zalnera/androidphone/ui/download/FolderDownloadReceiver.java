/*
 * Handles download broadcasts for the folder screen by action: a list-change notice requeries the
 * activity's download cursor, and a full or missing download directory shows a short toast.
 */
package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalnera.androidpad.R;

class FolderDownloadReceiver extends BroadcastReceiver {
    final DownloadFolderActivity activity;

    FolderDownloadReceiver(DownloadFolderActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Unmatched actions are ignored; unlike the refresh receiver, this one does not call
     * updateViews after requerying.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.DOWNLOAD_NOTIFY_PPTV".equals(intent.getAction())) {
            // The requery is skipped while the activity has no cursor.
            if (activity.downloadCursor != null) {
                activity.downloadCursor.requery();
            }
        } else if ("android.intent.action.DOWNLOAD_FULL_PPTV".equals(intent.getAction())) {
            Toast.makeText(context, R.string.download_directory_full,
                    Toast.LENGTH_SHORT).show();
        } else if ("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV".equals(intent.getAction())) {
            Toast.makeText(context, R.string.download_directory_notexsit,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
