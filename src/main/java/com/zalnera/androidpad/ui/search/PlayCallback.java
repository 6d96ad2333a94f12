package com.zalnera.androidpad.ui.search;

/** Run when a mass-library video has gone to the player: the screen's (or list's) wait ends. */
class PlayCallback implements Runnable {

	private final MassLibraryVideoListActivity activity;
	private final MassLibraryVideoListAdapter adapter;

	PlayCallback(MassLibraryVideoListActivity activity) {
		this.activity = activity;
		this.adapter = null;
	}

	PlayCallback(MassLibraryVideoListAdapter adapter) {
		this.activity = null;
		this.adapter = adapter;
	}

	@Override
	public void run() {
		if (activity != null) {
			activity.handler.sendEmptyMessage(LoadHandler.MSG_PLAYED);
		} else {
			adapter.handler.sendEmptyMessage(AdapterHandler.MSG_PLAYED);
		}
	}
}
