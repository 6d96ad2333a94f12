package com.zalnera.androidphone.ui.app_recommend;

import android.content.Context;
import android.view.View;

import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.download.app.DownloadStatistics;
import com.zalnera.android.download.provider.DownloadInfo;

/**
 * An app's button in the app market lists: a finished download is opened when installed, else
 * installed (from the list, source "2"); otherwise the list starts its download. The list then
 * shows the new state.
 */
abstract class AppButtonListener implements View.OnClickListener {

    final DownloadInfo info;
    final Context context;
    final AppStoreUpdate update;

    AppButtonListener(DownloadInfo info, Context context, AppStoreUpdate update) {
        this.info = info;
        this.context = context;
        this.update = update;
    }

    /** Starts the app's download as the list does it. */
    abstract void startDownload();

    abstract void refresh();

    @Override
    public void onClick(View v) {
        if (info != null && info.mControl == 3) {
            DownloadStatistics.handleDownloaded(context, info.mId, "2");
        } else {
            startDownload();
        }
        refresh();
    }
}
