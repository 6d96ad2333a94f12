/*
 * Dialog button handler for a paused download row. It reruns DownloadHelper.check for the same
 * DownloadInfo, this time with the third flag false and no callback, and resumes the task by id
 * only if the check passes.
 */
package com.zalnera.androidphone.ui.download.pad;

import android.content.DialogInterface;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;

class ResumeDialogListener implements DialogInterface.OnClickListener {
    final DownloadItemClickListener clickListener;
    final DownloadInfo info;

    ResumeDialogListener(DownloadItemClickListener clickListener, DownloadInfo info) {
        super();
        this.clickListener = clickListener;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not read, so every dialog button leads to this check.
        if (DownloadHelper.check(clickListener.adapter.context, true, false, null, null, "video/virtual".equals(info.mMimeType)))
            // 继续下载任务
            DownloadManager.getInstance(clickListener.adapter.context).resumeTask(info.mId);
    }
}
