/*
 * Download listener that refreshes the Refreshable given at construction, if there is one, when
 * the manager reports a task added. The task id is not used.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.androidphone.ui.download.pad.Refreshable;

class TaskAddListener extends IDownloadListener.SimpleOnDownloadListener {
	final DownloadTaskHelper owner;
	final Refreshable callback;

	TaskAddListener(DownloadTaskHelper owner, Refreshable pad) {
		this.owner = owner;
		this.callback = pad;
	}

	@Override
	public void onTaskAdd(int id) {
		if (callback != null) {
			callback.refresh();
		}
	}
}
