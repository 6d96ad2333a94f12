package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

/** The running downloads changed: the downloaded list and its placeholders follow. */
class ConfirmPlayListener implements StateChangeListener {

	private final GameCenterActivity2 activity;

	ConfirmPlayListener(GameCenterActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChanged(int count) {
		activity.downloadedView.refresh();
		activity.refreshDownloadVisibility();
	}
}
