package com.zalnera.androidpad.layout;

import com.zalnera.player.CompletionListener;

/** The video played to its end: the next episode plays, else the page is told. */
class ServiceBinder implements CompletionListener {

	private final ChannelVideoView view;

	ServiceBinder(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void onCompletion() {
		if (view.hasNextEpisode()) {
			view.playNextEpisode();
		} else {
			view.playEvents.notifyCompletion();
		}
	}
}
