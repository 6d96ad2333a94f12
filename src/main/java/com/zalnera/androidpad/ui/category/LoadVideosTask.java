/*
 * Runs one QudianVideoRequest and reports through the screen's VideoListHandler. It sends
 * MSG_LOADED carrying the list of videos, or MSG_FAILED when the request threw or returned null.
 */
package com.zalnera.androidpad.ui.category;

import com.zalnera.android.data.qudian.QudianVideo;
import com.zalnera.android.data.qudian.QudianVideoRequest;
import com.zalnera.android.util.Logger;

import java.util.ArrayList;

/** Runs a catalog's video request and hands the page to the screen. */
class LoadVideosTask implements Runnable {

	private final QudianVideoListActivity activity;
	private final QudianVideoRequest request;

	LoadVideosTask(QudianVideoListActivity activity, QudianVideoRequest request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public void run() {
		ArrayList<QudianVideo> videos = null;
		try {
			videos = request.load(activity.getApplicationContext());
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// An empty list is not a failure. It goes out as MSG_LOADED, and the handler treats it as
		// the end of the data.
		if (videos == null) {
			activity.handler.sendEmptyMessage(VideoListHandler.MSG_FAILED);
		} else {
			activity.handler.sendMessage(activity.handler.obtainMessage(VideoListHandler.MSG_LOADED, videos));
		}
	}
}
