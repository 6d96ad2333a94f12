/*
 * Resolves a virtual video's URL at one format off the calling thread, as a first attempt without
 * retry. The outcome comes back as a start or fail message through the controller's handler.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import com.zalnera.android.data.model.Video;
import com.zalnera.android.util.LogUtils;

class VirtualPlayInfoThread extends Thread {
	
	final PlaybackController playback;
	final Video video;
	final int format;
	
	VirtualPlayInfoThread(final PlaybackController d, final Video video, int format) {
		this.playback = d;
		this.video = video;
		this.format = format;
	}
	
	@Override
	public void run() {
		LogUtils.error("DLNASdk_app getVirtualPlayInfo Thread start");
		playback.resolvePlayUrl(video, format, false);
		LogUtils.error("DLNASdk_app getVirtualPlayInfo Thread end");
	}
}
