/*
 * Pause callback from a download row tap; once pausing is reported it reloads the owning adapter's
 * items so the list shows the task's new state.
 */
package com.zalnera.androidphone.ui.download.pad;

import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.extend.IDownloadListener$IPausingListener;

class PauseCallbackListener implements IDownloadListener$IPausingListener {
    final DownloadItemClickListener clickListener;

    PauseCallbackListener(DownloadItemClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public void onPausing() {
        clickListener.adapter.reloadItems();
    }
}
