/*
 * Listener called while the channel's tasks are being paused; each call reloads the adapter's rows
 * to show their pausing states.
 */
package com.zalnera.androidphone.ui.download.pad;

import com.zalnera.android.download.extend.IDownloadListener$IPausingListener;

class PausingRefreshListener implements IDownloadListener$IPausingListener {
    final DownloadFolderAdapter adapter;

    PausingRefreshListener(DownloadFolderAdapter adapter) {
        this.adapter = adapter;
    }

    public void onPausing() {
        adapter.reloadItems();
    }
}
