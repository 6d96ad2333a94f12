/*
 * Dialog button handler that resumes a stored download task. It runs DownloadHelper.check again
 * and, if that passes, resumes the task by id and clears its listener.
 */
package com.zalnera.androidphone.ui.detail.layout.comment;

import android.content.Context;
import android.content.DialogInterface;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;

class ResumeDownloadListener implements DialogInterface.OnClickListener {
    final DownloadInfo info;
    final DramaCommentTitle title;
    final Context context;

    ResumeDownloadListener(DramaCommentTitle title,Context context, DownloadInfo info) {
        this.title = title;
        this.context = context;
        this.info = info;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unlike the check in startDownload, the second flag is false and no dialog listener is
        // given, so this check cannot chain another ResumeDownloadListener.
        if (DownloadHelper.check(this.context, true, false, null, null, true)) {
            DownloadManager.getInstance(this.context).resumeTask(info.mId);
            // Clearing the listener after resuming matches the direct resume path in
            // DramaCommentTitle.startDownload.
            DownloadManager.getInstance(this.context).setDownloadListener(info.mId, null);
        }
    }

}
