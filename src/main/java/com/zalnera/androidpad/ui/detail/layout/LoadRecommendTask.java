/*
 * Worker job that fetches the Douban data for doubanId and sends it to the view's handler: what 1
 * with the data, or what 2 with null.
 */
package com.zalnera.androidpad.ui.detail.layout;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.ui.detail.data.DoubanData;

/** Loads the Douban posts about doubanId and hands them to the view's handler. */
class LoadRecommendTask implements Runnable {

	private final RecommonView view;
	private final int doubanId;

	LoadRecommendTask(RecommonView view, int doubanId) {
		this.view = view;
		this.doubanId = doubanId;
	}

	@Override
	public void run() {
		DoubanData data = null;
		try {
			data = DataProvider.getDoubanData(view.getContext().getApplicationContext(), doubanId);
		} catch (Exception e) {
			// A failed fetch is logged and left null, so it ends as a what 2 message.
			Logger.error(e.toString(), e);
		}
		// Exactly one message is sent per run, whether the fetch succeeds, returns null or throws.
		view.handler.sendMessage(view.handler.obtainMessage(data == null ? 2 : 1, data));
	}
}
