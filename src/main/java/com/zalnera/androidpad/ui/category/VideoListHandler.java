/*
 * Runs on the main looper and closes a catalog load for any message: it clears the loading flag,
 * hides the loading view and ends both list indicators before the case itself. A page is appended
 * to the screen's videos and its last id becomes the cursor. An empty page marks the end, and a
 * failure shows the list's failure state.
 */
package com.zalnera.androidpad.ui.category;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.qudian.QudianVideo;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

/**
 * The catalog screen's messages: no network (0), a page of videos (1: added, and the next page
 * starts after its last video), a failed load (2).
 */
class VideoListHandler extends Handler {

	static final int MSG_NO_NETWORK = 0;
	static final int MSG_LOADED = 1;
	static final int MSG_FAILED = 2;

	private final QudianVideoListActivity activity;

	VideoListHandler(QudianVideoListActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// This is done for every message, including unknown ones, so RefreshListener's
		// activity.loading check does not block the next refresh.
		activity.loading = false;
		activity.loadingView.setVisibility(View.GONE);
		activity.listView.onRefreshComplete();
		activity.listView.onLoadMoreComplete();
		switch (msg.what) {
		case MSG_NO_NETWORK:
			Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
			break;
		case MSG_LOADED:
			ArrayList<QudianVideo> page = (ArrayList<QudianVideo>) msg.obj;
			// An empty page ends paging and leaves the cursor and the list unchanged.
			if (page.isEmpty()) {
				activity.listView.onNoMoreData();
				break;
			}
			activity.videos.addAll(page);
			// The cursor is set after addAll and from this page only; a refresh sets it back to
			// null before loading the first page.
			activity.catalogIdText = page.get(page.size() - 1).getId();
			activity.adapter.notifyDataSetChanged();
			break;
		case MSG_FAILED:
			activity.listView.onLoadFailed();
			break;
		default:
			break;
		}
	}
}
