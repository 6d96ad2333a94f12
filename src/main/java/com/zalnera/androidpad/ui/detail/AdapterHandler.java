/*
 * Applies the subscription screen's background loads on the main thread. MSG_CHANNELS stores the
 * channel map by id. MSG_FEED moves the pending history items and entries into the shown lists and
 * advances the page, or shows the no-data view when both are null. After either message the
 * adapter is told to redraw.
 */
package com.zalnera.androidpad.ui.detail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.androidpad.R;

import java.util.HashMap;

/** Takes the subscription screen's loads into its lists on the main thread. */
class AdapterHandler extends Handler {

	static final int MSG_CHANNELS = 1;
	static final int MSG_FEED = 2;

	private final SubscribeActivity fragment;

	AdapterHandler(SubscribeActivity fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// Dropped once the fragment is no longer added, so no view of a detached fragment is
		// touched.
		if (!fragment.isAdded()) {
			return;
		}
		if (msg.what == MSG_CHANNELS) {
			fragment.loading = false;
			// A null map keeps the previous one; only the loading flag is reset.
			if (msg.obj != null) {
				fragment.channelMap = (HashMap<Long, ChannelInfo2>) msg.obj;
			}
		} else if (msg.what == MSG_FEED) {
			fragment.refreshing = false;
			fragment.bottomBar.setVisibility(View.GONE);
			fragment.listView.onRefreshComplete();
			if (fragment.pendingItems == null && fragment.pendingEntries == null) {
				fragment.rootView.findViewById(R.id.nodata).setVisibility(View.VISIBLE);
			} else {
				fragment.historyItems = fragment.pendingItems;
				fragment.historyEntries = fragment.pendingEntries;
				fragment.page++;
			}
		}
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
