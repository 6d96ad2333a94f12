package com.zalnera.androidpad.ui.download;

/** Reads the folder's list again shortly after the screen comes back. */
class DeleteConfirmListener2 implements Runnable {

	private final DownloadFolderActivity activity;

	DeleteConfirmListener2(DownloadFolderActivity activity) {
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
