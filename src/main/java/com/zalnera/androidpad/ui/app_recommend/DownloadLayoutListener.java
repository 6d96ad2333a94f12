package com.zalnera.androidpad.ui.app_recommend;

import com.zalnera.androidpad.ui.gamecenter.gamecenter2.EpisodeClickListener;

/**
 * Told by the game page's download row when its download changes state: the page shows again
 * the download row while a download is kept, or the action button otherwise.
 */
class DownloadLayoutListener implements EpisodeClickListener {

	private final GameRecommendDetailActivity activity;

	DownloadLayoutListener(GameRecommendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		if (!activity.isFinishing()) {
			activity.initDownloadLayout();
		}
	}
}
