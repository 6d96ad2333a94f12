/*
 * Confirm handler for the dialog raised by resume-all. It runs check once more with the third
 * argument false and no listener, and resumes every task only if that passes.
 */
package com.zalnera.androidphone.ui.download.pad;

import android.content.DialogInterface;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;

/** 全部开始时对话框的确认响应 */
class ResumeAllDialogListener implements DialogInterface.OnClickListener {
    final DownloadAdapter adapter;

    ResumeAllDialogListener(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DownloadHelper.check(adapter.context, true, false, null, null, false)) {
            DownloadManager.getInstance(adapter.context).resumeAllTask(true);
        }
    }
}
