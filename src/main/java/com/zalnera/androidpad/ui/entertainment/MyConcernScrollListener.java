/*
 * Pauses the shared Universal Image Loader while the followed-channel list flings and resumes it
 * in any other scroll state, so pictures start loading once the fling ends.
 */
package com.zalnera.androidpad.ui.entertainment;

import android.widget.AbsListView;


/** While the list flings, pictures wait; they load once it rests. */
class MyConcernScrollListener implements AbsListView.OnScrollListener {

	private final MyConcernChannelActivity activity;

	MyConcernScrollListener(MyConcernChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_FLING) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().pause();
		} else {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().resume();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
