package com.zalnera.androidpad.ui.search;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.util.Logger;

import java.util.ArrayList;

/** Loads the next page of live videos for the view's keyword and hands it to the view's handler. */
class LoadLiveVideosTask extends Thread {

	private final LiveVideoListView view;

	LoadLiveVideosTask(LiveVideoListView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.loading = true;
		String keyword = view.keyword;
		int page = view.page + 1;
		ArrayList<VideoItem> items = null;
		try {
			items = DataProvider.searchLiveVideos(view.context.getApplicationContext(), keyword, page);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		view.handler.sendMessage(view.handler.obtainMessage(LiveVideoHandler.MSG_LOADED, page, 0, items));
	}
}
