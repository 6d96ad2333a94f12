package com.zalnera.androidpad.ui.download;

import android.content.Context;
import android.view.View;

import com.zalnera.androidpad.ui.download.provider.DownloadController;

/**
 * The delete button of a finished download: the row and its file (data) go; the other episodes
 * of the same channel stay.
 */
class DownloadedButtonListener implements View.OnClickListener {

	private final DownloadedListAdapter adapter;
	private final Context context;
	private final long id;

	DownloadedButtonListener(DownloadedListAdapter adapter, Context context, long id, String mimeType, String data,
			long channelId) {
		this.adapter = adapter;
		this.context = context;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		DownloadController.deleteTask(context, id);
		adapter.itemInfoMap.remove(id);
	}
}
