/*
 * Rebuilds the download grid as soon as a pause-all request reports that pausing has begun, by
 * calling DownloadAdapter.reload(); pauseAll() passes it together with AdapterAllPausedListener.
 */
package com.zalnera.androidphone.ui.download.pad;

import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.extend.IDownloadListener$IPausingListener;

/** 用于all stop后对于列表更新 */
class AdapterPausingListener implements IDownloadListener$IPausingListener {
    final DownloadAdapter adapter;

    AdapterPausingListener(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPausing() {
        adapter.reload();
    }
}
