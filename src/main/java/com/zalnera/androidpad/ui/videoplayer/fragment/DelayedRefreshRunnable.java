/*
 * Holds the detail fragment and, each time it is run, calls the fragment's refreshLayout, adding
 * nothing else.
 */
package com.zalnera.androidpad.ui.videoplayer.fragment;

/**
 * setLiveInfo's deferred rebuild of the panel.
 */
class DelayedRefreshRunnable implements Runnable {

	/**
	 * The fragment whose panel is rebuilt, fixed at construction.
	 */
	private final PlayerDetailFragment fragment;

	DelayedRefreshRunnable(PlayerDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refreshLayout();
	}
}
