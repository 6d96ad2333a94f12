/*
 * Completion callback that, once a render step reports finished, starts the video activity through
 * the held item click listener for the task captured at construction.
 */
package com.zalnera.androidphone.ui.download;

import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.ms.dmc.SimpleCallback;

class DownloadRenderCallback implements SimpleCallback{
	
	final DownloadItemClickListener listener;
	final DownloadInfo info;

	DownloadRenderCallback(DownloadItemClickListener listener, DownloadInfo info) {
		this.listener = listener;
		this.info = info;
	}

	@Override
	public void onFinished() {
		listener.startVideoActivity(info);
	}

}
