/*
 * Download listener called once the tasks have all paused; it logs the event and reloads the
 * adapter's rows so each item shows its paused status.
 */
package com.zalnera.androidphone.ui.download.pad;

import com.zalnera.android.download.extend.IDownloadListener.IAllPausedListener;
import com.zalnera.android.util.LogUtils;

class AllPausedRefreshListener implements IAllPausedListener {
    final DownloadFolderAdapter adapter;

    AllPausedRefreshListener(DownloadFolderAdapter adapter) {
        this.adapter = adapter;
    }

    public void onAllPaused() {
        LogUtils.debug("download on pause all");
        adapter.reloadItems();
    }
}
