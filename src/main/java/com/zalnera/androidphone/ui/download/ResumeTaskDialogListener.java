/*
 * Dialog button handler that resumes the one captured task after DownloadHelper.check passes,
 * whichever button was pressed.
 */
package com.zalnera.androidphone.ui.download;

import android.content.DialogInterface;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;

class ResumeTaskDialogListener implements DialogInterface.OnClickListener{
	final DownloadListFragment fragment;
	final DownloadInfo info;

	ResumeTaskDialogListener(DownloadListFragment fragment, DownloadInfo info) {
		this.fragment = fragment;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The last check flag is true only when the task's MIME type is exactly video/virtual, so
		// such tasks are checked differently from the rest.
		boolean isCanDownload = DownloadHelper.check(fragment.context, true, 
				false, null, null, "video/virtual".equals(info.mMimeType));
		if (isCanDownload) {
			DownloadManager.getInstance(fragment.context).resumeTask(info.mId);
		}
	}
	
}
