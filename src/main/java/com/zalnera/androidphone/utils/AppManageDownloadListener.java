/*
 * Download listener that opens the download-management cache page for its appId once a download
 * task is added.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;

import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.androidphone.ui.download.app.DownloadAppManageActivity;

final class AppManageDownloadListener extends
        IDownloadListener.SimpleOnDownloadListener {
    final Context context;
    final int appId;

    AppManageDownloadListener(Context context, int appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public void onTaskAdd(int taskId) {
        super.onTaskAdd(taskId);
        // The parent's onTaskAdd runs first, then the page is opened with the context and appId
        // stored at construction.
        DownloadAppManageActivity.openCachePage(context, appId);
    }
}
