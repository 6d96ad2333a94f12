/*
 * Opens a live channel from a search result. Types that AppUtil.isTargetId accepts are played
 * through PageLinkRouter.playVrVideo; the rest open TVStationDetailActivity with a LiveVideo for
 * the id and view_from 4. The click is then reported to the live view's optional video click
 * listener.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.search.model.SearchVideo;
import com.zalnera.androidphone.common.AppUtil;
import com.zalnera.androidphone.ui.live.TVStationDetailActivity;
import com.zalnera.androidphone.utils.PageLinkRouter;

class LiveItemClickListener implements View.OnClickListener {
	
	final LiveViewAdapter liveAdapter;
	final SearchVideo video;
	final int position;
	
	LiveItemClickListener(LiveViewAdapter liveAdapter, final SearchVideo video, int position) {
		this.liveAdapter = liveAdapter;
		this.video = video;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
        if (AppUtil.isTargetId(video.type + "")) {
        	PageLinkRouter.playVrVideo(liveAdapter.liveView.context, "live", "", video.id + "", 
        		video.title, 4, ""); 
		} else {
			Intent i = new Intent();
			i.setClass(liveAdapter.liveView.context, TVStationDetailActivity.class);
            LiveVideo info = new LiveVideo(video.id);
			i.putExtra("video", info);
            i.putExtra("view_from", 4);
            liveAdapter.liveView.context.startActivity(i);
		}
        
        // Reported as live (videoType 1), not virtual, always on page 1, with the 0-based position
        // made 1-based.
        if (liveAdapter.liveView.videoClickListener != null) {
        	liveAdapter.liveView.videoClickListener.onVideoClick(
        		1,
        		0,
        		video.id, video.title, 1, position + 1, 1, false);
        }
	}

}
