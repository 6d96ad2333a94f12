package com.zalnera.androidpad.ui.search;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.model.VideoItem;

import java.util.ArrayList;

/** A page of live videos came (obj, page in arg1): its items are added; an empty page ends the list. */
class LiveVideoHandler extends Handler {

	static final int MSG_LOADED = 1;

	private final LiveVideoListView view;

	LiveVideoHandler(LiveVideoListView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what != MSG_LOADED) {
			return;
		}
		view.loading = false;
		ArrayList<VideoItem> items = (ArrayList<VideoItem>) msg.obj;
		if (items == null || items.isEmpty()) {
			view.hasMore = false;
			// No live video at all for the keyword: the empty view says so.
			view.emptyView.setVisibility(view.page == 0 ? View.VISIBLE : View.GONE);
			return;
		}
		view.page = msg.arg1;
		view.emptyView.setVisibility(View.GONE);
		view.addItems(items);
	}
}
