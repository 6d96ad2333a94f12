/*
 * Leaves edit mode and opens the series selection screen for the folder's channel, passing its id,
 * any detail object and the site id read from the first cursor row.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.network.ParseUtil;

class FolderPlaySeriesClickListener implements View.OnClickListener{
    final DownloadFolderActivity activity;

    FolderPlaySeriesClickListener(DownloadFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setEditMode(false);
        Intent intent = new Intent(activity, DownloadSeriesSelectActivity.class);
        // channelVid is turned into text and parsed back, so the extra is put as a long.
        intent.putExtra("channel_vid", ParseUtil.parseLong(activity.channelVid + ""));
        if (activity.detail != null) {
            intent.putExtra("detail", activity.detail);
        }
        if (activity.downloadCursor != null && activity.downloadCursor.getCount() != 0) {
            activity.downloadCursor.moveToFirst();
            int columnIndex = activity.downloadCursor.getColumnIndexOrThrow("virtual_siteid");
            intent.putExtra("siteid", activity.downloadCursor.getString(columnIndex));
            // After the read, the cursor steps back to before the first row.
            activity.downloadCursor.moveToPrevious();
        }
        activity.startActivity(intent);
    }
}
