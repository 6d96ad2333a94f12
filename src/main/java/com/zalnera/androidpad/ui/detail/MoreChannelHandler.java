/*
 * Main-thread end of MoreChannelLoader. Each message ends whichever list gesture was running, as
 * the refreshing flag says. On success, load-more stays enabled only while pages keep coming back
 * non-empty. The no-data view follows whether the whole list is empty.
 */
package com.zalnera.androidpad.ui.detail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.follow.ChannelFollowItem;
import com.zalnera.androidpad.R;

import java.util.List;

/**
 * 1: a page of channels (obj) arrived, appended, or replacing the list after a refresh; an
 * empty first page shows the no-data view. 2: the load failed.
 */
class MoreChannelHandler extends Handler {

	private final MoreChannelActivity activity;

	MoreChannelHandler(MoreChannelActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		activity.loading = false;
		// Saved first because refreshing is cleared next. The saved value picks the completion
		// call and decides whether the list is cleared.
		boolean wasRefreshing = activity.refreshing;
		activity.refreshing = false;
		if (wasRefreshing) {
			activity.listView.onRefreshComplete();
		} else {
			activity.listView.onLoadMoreComplete();
		}
		if (msg.what != 1) {
			Toast.makeText(activity, R.string.mychannel_no_network_message, Toast.LENGTH_SHORT).show();
			return;
		}
		List<ChannelFollowItem> page = (List<ChannelFollowItem>) msg.obj;
		if (wasRefreshing) {
			activity.items.clear();
		}
		activity.items.addAll(page);
		activity.page++;
		activity.listView.setLoadMoreEnabled(!page.isEmpty());
		activity.findViewById(R.id.nodata).setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
