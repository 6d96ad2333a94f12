/*
 * Dialog button handler that resumes all download tasks, but only after DownloadHelper.check
 * approves downloading for the fragment's context; when the check fails nothing is resumed. The
 * pressed button is not inspected.
 */
package com.zalnera.androidphone.ui.download;

import android.content.DialogInterface;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;

class ResumeAllDialogListener implements DialogInterface.OnClickListener{
	final DownloadListFragment fragment;

	ResumeAllDialogListener(DownloadListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		boolean isCanDownload = DownloadHelper.check(fragment.context, true, false, null, null, false);
		if (isCanDownload) {
			DownloadManager.getInstance(fragment.context).resumeAllTask(true);
		}
	}
	
}
