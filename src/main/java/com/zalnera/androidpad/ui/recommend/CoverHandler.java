package com.zalnera.androidpad.ui.recommend;

import android.os.Handler;
import android.os.Message;

/** The cover banner's timer: message 8 moves to the next cover. */
class CoverHandler extends Handler {

	private final RecommendCover cover;

	CoverHandler(RecommendCover cover) {
		this.cover = cover;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 8) {
			cover.scrollToNext();
		}
	}
}
