/*
 * Handles a tap on a number-grid item. On page 1 it hands the video to detailCallback. On any
 * other page it passes the group, the item view and two indices to handleGridItemClick.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.model.VideoEx;

class NumDramaItemClickListener implements View.OnClickListener {
	final NumDramaSerialsDetailView.NumDramaAdapter adapter;
	final VideoEx video;
	final ViewGroup group;
	final View view;
	final int position;
	final int pageOffset;

	NumDramaItemClickListener(NumDramaSerialsDetailView.NumDramaAdapter adapter, VideoEx video, ViewGroup group, View itemView, int position, int pageOffset) {
		this.adapter = adapter;
		this.video = video;
		this.group = group;
		this.view = itemView;
		this.position = position;
		this.pageOffset = pageOffset;
	}

	@Override
	public void onClick(View v) {
		if (adapter.owner.currentPage == 1) {
			if (adapter.owner.detailCallback != null) {
				adapter.owner.detailCallback.onVideoSelected(video);
			}
		} else {
			// The second index is position minus pageOffset; for example, position 12 with offset
			// 10 gives 2.
			adapter.owner.handleGridItemClick(group, view, position, position - pageOffset);
		}
	}
}
