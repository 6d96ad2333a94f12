/*
 * Handles a click on a search result video. Videos whose type AppUtil.isTargetId accepts go to
 * PageLinkRouter.playVrVideo; the rest open VodDetailActivity with a ChannelInfo for the id and
 * view_from 4. If the adapter has a video click listener, the click is then reported with a page
 * number and a 1-based in-page position, both derived from the list position and pageSize.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.search.model.SearchVideo;
import com.zalnera.androidphone.common.AppUtil;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.androidphone.utils.PageLinkRouter;

class ItemClickListener implements View.OnClickListener {
	
	final SearchResultListAdapter adapter;
	final SearchVideo video;
	final int position;
	final int type;
	final int pageSize;
	
	ItemClickListener(SearchResultListAdapter adapter, SearchVideo video, int position, int type, int pageSize) {
		this.adapter = adapter;
		this.video = video;
		this.position = position;
		this.type = type;
		this.pageSize = pageSize;
	}
	
	@Override
	public void onClick(View view) {
    	if (AppUtil.isTargetId(video.type + "")) {
    		PageLinkRouter.playVrVideo(adapter.context, "vod", "", video.id + "", 
    			video.title, 4, ""); 
    	} else {
    		Intent i = new Intent();
    		i.setClass(adapter.context, VodDetailActivity.class);
    		i.putExtra("detail", new ChannelInfo(video.id));
    		i.putExtra("view_from", 4);
    		adapter.context.startActivity(i);
    	}
    	

		if (adapter.videoClickListener != null) {
			int position2 = position;
			// For type 6 with top results (the star's highlights, up to 15 short videos SearchTask
			// moved out of this group) under filter -1, the index is moved on by 15 (3 * 5)
			// before paging.
			if (type == 6 && adapter.data != null 
					&& adapter.data.getPeopleHighlights() != null && adapter.getFilterType() == -1)
				position2 = position + 3 * 5;
			
			// Example with pageSize 10: position2 23 gives page 3 and position3 23 - 20 + 1 = 4.
			// In the type 6 case, position 2 becomes 17, giving page 2 and position3 8.
			int page = position2 / pageSize + 1;
			int position3 = position2 - (page - 1) * pageSize + 1;
			boolean isSeries = (type == 3);
			adapter.videoClickListener.onVideoClick(0, 
					video.isVirtual ? 1 : 0, video.id, video.title,
					page, position3, 1, isSeries);
		}
    }

}
