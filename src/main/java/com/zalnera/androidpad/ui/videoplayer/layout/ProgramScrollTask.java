package com.zalnera.androidpad.ui.videoplayer.layout;

/**
 * Posted on the programme list: brings the programme at index to the top.
 */
class ProgramScrollTask implements Runnable {

	private final PlayerLiveSelectView view;

	private final int index;

	ProgramScrollTask(PlayerLiveSelectView view, int index) {
		this.view = view;
		this.index = index;
	}

	@Override
	public void run() {
		view.listView.setSelection(index);
	}
}
