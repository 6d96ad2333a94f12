/*
 * Dialog button listener that resumeAll hands to DownloadHelper.check. On click it repeats the
 * check with different flags and, if the check passes, resumes the adapter's channel tasks.
 */
package com.zalnera.androidphone.ui.download.pad;

import android.content.DialogInterface;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;

class ResumeConfirmListener implements DialogInterface.OnClickListener {
    final DownloadFolderAdapter adapter;

    ResumeConfirmListener(DownloadFolderAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (DownloadHelper.check(adapter.context, true, false, null, null, false)) {
            DownloadManager.getInstance(adapter.context).resumeTasks(adapter.channelId, true);
        }
    }
}
