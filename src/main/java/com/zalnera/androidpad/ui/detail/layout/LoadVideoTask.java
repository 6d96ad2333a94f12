package com.zalnera.androidpad.ui.detail.layout;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.util.Logger;

/** Loads the video of a titbit clip and hands it to the panel's video handler. */
class LoadVideoTask implements Runnable {

	private final DetailSelectFragment fragment;
	private final String vid;

	LoadVideoTask(DetailSelectFragment fragment, String vid) {
		this.fragment = fragment;
		this.vid = vid;
	}

	@Override
	public void run() {
		VideoInfo video = null;
		try {
			video = DataProvider.getVideo(fragment.resolveContext(), vid);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		fragment.videoHandler.sendMessage(fragment.videoHandler.obtainMessage(video == null ? 2 : 1, video));
	}
}
