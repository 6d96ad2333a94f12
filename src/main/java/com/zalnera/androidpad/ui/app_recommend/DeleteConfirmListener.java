/*
 * Queries the download store for the ids of matching package downloads and deletes each one
 * through DownloadController. It then requeries the activity's cursor and refreshes its edit
 * state, so the emptied list and its controls match.
 */
package com.zalnera.androidpad.ui.app_recommend;

import android.content.DialogInterface;
import android.database.Cursor;

import com.zalnera.android.data.database.DownloadQueryManager;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.ui.download.provider.DownloadController;

/**
 * OK of "clear all": deletes every app and game download of the downloading tab (control != 3)
 * or of the downloaded tab (control == 3), files too, then reads the list again.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

    private final GameDownloadListActivity activity;
    private final boolean isDownloading;

    DeleteConfirmListener(GameDownloadListActivity activity, boolean isDownloading) {
        this.activity = activity;
        this.isDownloading = isDownloading;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The three placeholders bind in order to args: control against 3, the package mime type,
        // and channel_type; rows with no channel_type also match.
        String selection = (isDownloading ? "control != ?" : "control == ?")
                + " AND mimetype = ? AND (channel_type = ? OR channel_type IS NULL)";
        String[] args = new String[] {"3", "application/vnd.android.package-archive", "game"};
        Cursor ids = null;
        try {
            ids = DownloadQueryManager.getInstance(activity).query(new String[] {"_id"}, selection, args, null);
            while (ids != null && ids.moveToNext()) {
                DownloadController.deleteTask(activity, ids.getLong(0));
            }
        } catch (Exception e) {
            Logger.error(e.toString(), e);
        } finally {
            // Closing in finally releases the query's cursor whether the loop ended or threw.
            if (ids != null) {
                ids.close();
            }
        }
        // The cursor is requeried only while it is open.
        if (activity.cursor != null && !activity.cursor.isClosed()) {
            activity.cursor.requery();
        }
        activity.refreshEditState();
    }
}
