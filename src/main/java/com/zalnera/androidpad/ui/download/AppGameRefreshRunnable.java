package com.zalnera.androidpad.ui.download;

/** Reads the app and game list again shortly after the screen comes back. */
class AppGameRefreshRunnable implements Runnable {

	private final DownloadAppGameFolderActivity activity;

	AppGameRefreshRunnable(DownloadAppGameFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		if (activity.cursor != null && !activity.cursor.isClosed()) {
			activity.cursor.requery();
		}
		activity.updateToggleState();
	}
}
