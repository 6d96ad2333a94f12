/*
 * Rebuilds the download grid once the download manager reports that every task is paused, logging
 * the event first and then calling DownloadAdapter.reload().
 */
package com.zalnera.androidphone.ui.download.pad;

import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.util.LogUtils;

class AdapterAllPausedListener implements IDownloadListener.IAllPausedListener {
    final DownloadAdapter adapter;

    AdapterAllPausedListener(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAllPaused() {
        LogUtils.debug("download on pause all");
        adapter.reload();
    }
}
