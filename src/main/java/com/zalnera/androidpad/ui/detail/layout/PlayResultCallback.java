package com.zalnera.androidpad.ui.detail.layout;

/** Run when the outside player has taken the video: the wait ends and a play record starts. */
class PlayResultCallback implements Runnable {

	private final QSPSearchFragment fragment;

	PlayResultCallback(QSPSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
		}
		fragment.lastResumeTime = System.currentTimeMillis();
		fragment.createPlayRecord();
	}
}
