package com.zalnera.androidpad.ui.download;

import android.view.View;

import com.zalnera.android.data.settings.DownloadSettings;
import com.zalnera.androidpad.R;

/**
 * The view switch above the episode grid: between the compact grid (mode 1) and the detailed
 * list (mode 5); the choice is kept for next time.
 */
class VideoViewHolder implements View.OnClickListener {

	private final DownloadFragment fragment;

	VideoViewHolder(DownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		boolean toList = fragment.viewMode != 5;
		fragment.viewMode = toList ? 5 : 1;
		DownloadSettings.setMode(fragment.getActivity(), toList ? 0 : 1);
		if (toList) {
			fragment.actionView.setText(R.string.detail_filter_detail);
			fragment.actionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			fragment.actionView.setText(R.string.detail_filter_sort);
			fragment.actionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tab_arrow, 0);
		}
		if (fragment.videos != null) {
			fragment.videoAdapter = null;
			fragment.showVideoGrid(fragment.videos);
		}
	}
}
