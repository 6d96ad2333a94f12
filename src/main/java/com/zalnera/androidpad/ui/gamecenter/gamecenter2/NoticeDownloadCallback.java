package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

/** The notice's download changed: its panel shows the new progress. */
class NoticeDownloadCallback implements EpisodeClickListener {

	private final NoticeActivity activity;

	NoticeDownloadCallback(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		activity.oneItemDownloadLayout.updateProgress();
	}
}
