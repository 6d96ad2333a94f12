/*
 * Receives FeatureListLoader's result on the main looper. Each message first clears the loading
 * flag and hides the footer. A failure also stops further paging. A loaded page is appended and
 * the page counter advances.
 */
package com.zalnera.androidpad.ui.detail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.zalnera.android.data.model.SeriesItem;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

/** A page of features arrived (appended; a short page ends the list) or the load failed. */
class DetailHandler extends Handler {

	static final int MSG_LOADED = 1;
	static final int MSG_FAILED = 2;

	private final DetailFeaturelistAcitivity activity;

	DetailHandler(DetailFeaturelistAcitivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		activity.loading = false;
		if (activity.footerView != null) {
			activity.footerView.setVisibility(View.GONE);
		}
		if (msg.what == MSG_FAILED) {
			activity.hasMore = false;
			Toast.makeText(activity, R.string.detail_get_channel_info_fail, Toast.LENGTH_SHORT).show();
			return;
		}
		List<SeriesItem> page = (List<SeriesItem>) msg.obj;
		if (activity.items == null) {
			activity.items = new ArrayList<SeriesItem>();
		}
		activity.items.addAll(page);
		// With PAGE_SIZE 20, a page of 20 keeps paging on, while a page of 19 or 0 marks the end
		// of the list.
		activity.hasMore = page.size() >= FeatureListLoader.PAGE_SIZE;
		activity.page++;
		// ListView wraps its adapter in a HeaderViewListAdapter when headers or footers are added.
		// Notifying the inner adapter is what refreshes the rows.
		ListAdapter adapter = activity.listView.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof BaseAdapter) {
			((BaseAdapter) adapter).notifyDataSetChanged();
		}
	}
}
