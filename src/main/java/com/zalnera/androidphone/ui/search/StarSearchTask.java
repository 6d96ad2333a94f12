/*
 * Fetches one page of stars for a keyword on a worker thread, stores it in the dialog's shared
 * stars list and posts the outcome to the dialog's handler.
 */
package com.zalnera.androidphone.ui.search;

import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.search.PeopleInfo;

import java.util.List;

class StarSearchTask implements Runnable {
	
	final String keyword;
	
	final StarListDialog dialog;
	
	StarSearchTask(StarListDialog dialog, String keyword) {
		this.dialog = dialog;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		// pageIndex is read when the task runs, not when it was queued.
		List<PeopleInfo> result = DataService.get(dialog.context).getSearchStatList(dialog.pageIndex+"", keyword);
		if (result!=null && result.size()!=0) {
			Message message = dialog.handler.obtainMessage();
			message.what = StarListHandler.MSG_LOAD_OK;
			message.obj = keyword;
			// The list is cleared and refilled to hold only this page; the handler decides whether
			// it replaces or extends the rows. A null or empty result posts MSG_LOAD_FAILED
			// instead.
			if (dialog.stars!=null) {
				dialog.stars.clear();
				dialog.stars.addAll(result);
			} else {
				dialog.stars = result;
			}
			dialog.handler.sendMessage(message);
		} else {
			dialog.handler.sendEmptyMessage(StarListHandler.MSG_LOAD_FAILED);
		}
	}
}
