/*
 * Bound to one running download's id: a click deletes that task and drops the id from the
 * adapter's itemInfoMap, so a deleted row no longer counts as ticked.
 */
package com.zalnera.androidpad.ui.download;

import android.content.Context;
import android.view.View;

import com.zalnera.androidpad.ui.download.provider.DownloadController;

/** The delete button of a running download: the download stops and goes. */
class DownloadingButtonListener implements View.OnClickListener {

	private final DownloadingListAdapter adapter;
	private final Context context;
	private final long id;

	DownloadingButtonListener(DownloadingListAdapter adapter, Context context, long id) {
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
