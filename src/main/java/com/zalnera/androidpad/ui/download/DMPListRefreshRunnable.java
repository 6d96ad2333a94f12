package com.zalnera.androidpad.ui.download;

/** Reads the media-server downloads again shortly after the screen comes back. */
class DMPListRefreshRunnable implements Runnable {

	private final DownloadDMPListActivity activity;

	DMPListRefreshRunnable(DownloadDMPListActivity activity) {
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
