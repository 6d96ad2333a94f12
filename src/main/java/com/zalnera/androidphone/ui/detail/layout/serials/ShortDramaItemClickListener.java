/*
 * Handles a tap on a short-drama row. On page 1 it plays a single video when channelDetail and
 * videoList are set without videoListExtra. Otherwise it plays allVideos as a list at index,
 * passing channelDetail only when both channelDetail and videoList are set. On other pages it
 * hands the group, row and index to handleItemClick.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.model.VideoEx;

class ShortDramaItemClickListener implements View.OnClickListener {
	final ShortDramaAdapter adapter;
	final VideoEx video;
	/**
	 * Absolute position in allVideos, not the visible list row.
	 */
	final int index;
	final ViewGroup group;
	final View view;

	ShortDramaItemClickListener(ShortDramaAdapter adapter, VideoEx video, int index, ViewGroup group, View view) {
		this.adapter = adapter;
		this.video = video;
		this.index = index;
		this.group = group;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (adapter.shortDramaView.currentPage == 1) {
			if (adapter.shortDramaView.detailCallback != null) {
				if (adapter.shortDramaView.channelDetail != null && adapter.shortDramaView.videoList != null && adapter.shortDramaView.videoListExtra == null) {
					adapter.shortDramaView.detailCallback.onVideoSelected(video);
				} else if (adapter.shortDramaView.channelDetail != null && adapter.shortDramaView.videoList != null) {
					adapter.shortDramaView.detailCallback.onPlayListSelected(adapter.shortDramaView.channelDetail, adapter.shortDramaView.allVideos, index);
				} else {
					adapter.shortDramaView.detailCallback.onPlayListSelected(null, adapter.shortDramaView.allVideos, index);
				}
			}
		} else {
			adapter.shortDramaView.handleItemClick(group, view, index);
		}
	}
}
