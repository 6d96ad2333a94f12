/*
 * Dialog button callback created by DownloadActionClickListener; when pressed, it runs the
 * download check again and resumes the same task if the check passes.
 */
package com.zalnera.androidphone.ui.download.app;

import android.content.DialogInterface;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;

class ResumeConfirmListener implements DialogInterface.OnClickListener {

    final DownloadActionClickListener parent;

    ResumeConfirmListener(DownloadActionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This check passes false and no callback, unlike the first one.
        if (DownloadHelper.check(parent.adapter.context, true, false, null, null, true)) {
            DownloadManager.getInstance(parent.adapter.context).resumeTask(parent.info.mId);
        }
    }
}
