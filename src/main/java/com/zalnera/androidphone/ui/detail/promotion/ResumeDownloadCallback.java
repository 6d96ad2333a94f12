package com.zalnera.androidphone.ui.detail.promotion;

import android.content.Context;
import android.content.DialogInterface;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;

/**
 * The user agreed to download on a mobile network: the paused task goes on, reporting to the
 * view's listener.
 */
class ResumeDownloadCallback implements DialogInterface.OnClickListener {
    final PromotionImageTextView view;
    final Context context;
    final DownloadInfo task;

    ResumeDownloadCallback(PromotionImageTextView view, Context context, DownloadInfo task) {
        this.view = view;
        this.context = context;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadManager.getInstance(context).resumeTask(task.mId);
        DownloadManager.getInstance(context).setDownloadListener(task.mId, view.downloadListener);
    }
}
