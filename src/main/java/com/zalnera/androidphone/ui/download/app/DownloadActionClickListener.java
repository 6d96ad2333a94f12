/*
 * Handles taps on a download row's action button by dispatching on the row's mControl value to
 * resume, pause, install or open the app through the download library. The button is disabled at
 * once to block repeated taps. It is enabled again only when a resume check fails or when the
 * adapter rebinds the row.
 */
package com.zalnera.androidphone.ui.download.app;

import android.view.View;

import com.zalnera.android.download.app.DownloadStatistics;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;

class DownloadActionClickListener implements View.OnClickListener {

    final DownloadAppManageAdapter adapter;
    final DownloadInfo info;

    DownloadActionClickListener(DownloadAppManageAdapter adapter, DownloadInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        // Values 0, 2, 4 and 6 resume, 1 pauses and 3 installs; any other value does nothing and
        // leaves the button disabled.
        switch (this.info.mControl) {
            case 0:
            case 2:
            case 4:
            case 6:
                ResumeConfirmListener listener = new ResumeConfirmListener(this);
                if (DownloadHelper.check(adapter.context, true, true, listener, null, true)) {
                    DownloadManager.getInstance(adapter.context).resumeTask(this.info.mId);
                } else {
                    v.setEnabled(true);
                }
                break;
            case 1:
                DownloadManager.getInstance(adapter.context).pauseTask(this.info.mId, true);
                break;
            case 3:
                DownloadStatistics.installApp(adapter.context, this.info, "");
                break;
            // 99 marks an app that is already installed
            case 99:
                DownloadStatistics.openApp(adapter.context, this.info, "0");
                break;
        }
    }

}
