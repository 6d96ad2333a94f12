package com.zalnera.androidpad.ui.search;

import android.text.TextUtils;

import com.zalnera.android.data.masslibrary.model.ProgramItem;
import com.zalnera.android.data.masslibrary.model.VideoItem;

/**
 * A mass-library result was picked: it plays. A video whose address is not a web page is resolved
 * for the in-app player; music and web pages open in the browser.
 */
class AdapterItemClickListener implements OnVideoSelectListener {

	private final MassLibraryVideoListActivity activity;

	AdapterItemClickListener(MassLibraryVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVideoSelect(int group, Object item) {
		String title;
		String url;
		boolean resolve;
		if (item instanceof VideoItem) {
			title = ((VideoItem) item).getTitle();
			url = ((VideoItem) item).getUrl();
			resolve = url != null && !url.startsWith("http");
		} else if (item instanceof ProgramItem) {
			title = ((ProgramItem) item).getTitle();
			url = ((ProgramItem) item).getUrl();
			resolve = false;
		} else {
			return;
		}
		if (TextUtils.isEmpty(url)) {
			return;
		}
		activity.playVideo(title, url, resolve, false);
	}
}
