/*
 * Loads the videos of one virtual site for the current channel on a worker thread and reports back
 * through the activity's handler.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VirtualSite;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

import java.util.ArrayList;

class LoadSiteVideosTask implements Runnable {
	final VirtualSite site;
	final VodDetailActivity activity;

	LoadSiteVideosTask(VodDetailActivity activity, VirtualSite site) {
		this.activity = activity;
		this.site = site;
	}

	public void run() {
		try {
			// Only the list's capacity comes from the channel's video list; fillVideos does the
			// filling. Any exception, including a null baseInfo, posts message 1005 with no
			// payload instead of 1004.
			ArrayList<Video> videos = new ArrayList<Video>(
					activity.baseInfo.getVideoList().size());
			ChannelDetailHelper.fillVideos(videos,
					activity.getApplicationContext(), site.siteid,
					activity.baseInfo.infoid);
			activity.handler.sendMessage(activity.handler.obtainMessage(
					1004, videos));
		} catch(Exception e) {
			activity.handler.sendEmptyMessage(1005);
		}
	}
}
