package com.zalnera.androidphone.layout;

import android.view.View;

/**
 * The retry button of the player's error page after a load error: the page goes and the play item
 * is asked for again from the start.
 */
class ErrorReloadClickListener implements View.OnClickListener {

	final VideoPlayerFragment fragment;

	ErrorReloadClickListener(VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.errorContainer.setVisibility(View.GONE);
		if (fragment.videoView != null && fragment.videoView.getPlayItem() != null) {
			fragment.videoView.replay(true);
		}
	}
}
