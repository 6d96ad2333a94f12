/*
 * Worker thread that queries DataProvider for mass-library video and music pages. Each result is
 * posted to the screen's handler as its own message, with sourceType in arg1.
 */
package com.zalnera.androidpad.ui.search;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.masslibrary.model.ChannelCategoryList;
import com.zalnera.android.data.masslibrary.model.MusicResult;
import com.zalnera.android.util.Logger;

/**
 * Loads a page of mass-library results for a keyword from one source: videos (type 1), music
 * (type 2) or both (any other type), and hands each to the screen's handler.
 */
class VideoLoadTask extends Thread {

	private final MassLibraryVideoListActivity activity;
	private final String keyword;
	private final int pageIndex;
	private final int sourceType;
	private final int type;

	VideoLoadTask(MassLibraryVideoListActivity activity, String keyword, int pageIndex, int sourceType, int type) {
		this.activity = activity;
		this.keyword = keyword;
		this.pageIndex = pageIndex;
		this.sourceType = sourceType;
		this.type = type;
	}

	@Override
	public void run() {
		// The screen's loading flag is set from this worker thread and is not cleared here.
		activity.loading = true;
		try {
			// With type 0, for example, both checks pass: the video page is sent first, then the
			// music page, as two separate messages.
			if (type != 2) {
				ChannelCategoryList videos = DataProvider.searchMassVideos(activity.getApplicationContext(), keyword,
						pageIndex, sourceType);
				activity.handler.sendMessage(activity.handler.obtainMessage(LoadHandler.MSG_VIDEOS, sourceType, 0, videos));
			}
			if (type != 1) {
				// Music is searched without sourceType, but the source still rides along in arg1
				// of the message.
				MusicResult music = DataProvider.searchMassMusic(activity.getApplicationContext(), keyword, pageIndex);
				activity.handler.sendMessage(activity.handler.obtainMessage(LoadHandler.MSG_MUSIC, sourceType, 0, music));
			}
		} catch (Exception e) {
			Logger.error(e.toString(), e);
			activity.handler.sendEmptyMessage(LoadHandler.MSG_FAILED);
		}
	}
}
