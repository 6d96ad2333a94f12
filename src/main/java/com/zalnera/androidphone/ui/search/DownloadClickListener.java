/*
 * Opens the download series screen for a search video, passing its id as a long "channel_vid"
 * extra. It then reports the click to the adapter's optional video click listener with a page
 * number and a 1-based position within that page.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.search.model.SearchVideo;
import com.zalnera.androidphone.ui.download.DownloadSeriesSelectActivity;

class DownloadClickListener implements android.view.View.OnClickListener {
	
	final SearchResultListAdapter adapter;
	final SearchVideo video;
	final int position;
	
	DownloadClickListener(SearchResultListAdapter adapter, SearchVideo video, int position) {
		this.adapter = adapter;
		this.video = video;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, DownloadSeriesSelectActivity.class);
        intent.putExtra("channel_vid", (long) video.id);
        adapter.context.startActivity(intent);
		
        if (adapter.videoClickListener != null) {
        	// Example: position 30 gives page 30 / 28 + 1 = 2 and position2 30 - 28 + 1 = 3.
        	int columnCount = 28;
			int page = position / columnCount + 1;
			int position2 = position - (page - 1) * columnCount + 1;
        	adapter.videoClickListener.onVideoClick(0, 
        			video.isVirtual ? 1 : 0, video.id, video.title, page, position2, 0, false);
        }
	}

}
