/*
 * On page 1, a tap starts playback of videoListExtra at index through detailCallback, and does
 * nothing unless both are set. On any other page it passes the group, item view and index to
 * handleItemClick.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;
import android.view.ViewGroup;

class NumDramaPlayClickListener implements View.OnClickListener {
	final NumDramaSerialsDetailView.NumDramaAdapter adapter;
	final int index;
	final ViewGroup group;
	final View view;

	NumDramaPlayClickListener(NumDramaSerialsDetailView.NumDramaAdapter adapter, int index, ViewGroup group, View itemView) {
		this.adapter = adapter;
		this.index = index;
		this.group = group;
		this.view = itemView;
	}

	@Override
	public void onClick(View v) {
		if (adapter.owner.currentPage == 1) {
			if (adapter.owner.videoListExtra != null && adapter.owner.detailCallback != null) {
				// The channel argument is null here; only the list and the index are supplied.
				adapter.owner.detailCallback.onPlayListSelected(null, adapter.owner.videoListExtra, index);
			}
		} else {
			adapter.owner.handleItemClick(group, view, index);
		}
	}
}
