/*
 * Lays history entries out two per gallery page and opens the one the user touches. Page p shows
 * entries 2p and 2p+1, getCount is half the list rounded up, and handleTouch picks the left or
 * right entry of the selected page by which side of the gallery's midpoint the touch falls on. The
 * constructor puts this adapter's own touch listener on the gallery.
 */
package com.zalnera.androidpad.ui.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.HistoryEntry;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;
import com.zalnera.androidpad.utils.DacUtils;

import java.util.ArrayList;

public class RecommendRecentAdapter extends BaseAdapter {
	private View.OnTouchListener touchListener = new RecentTouchListener(this);
	private Context context;
	private ArrayList<HistoryEntry> entries;
	private Gallery gallery;
	GestureDetector gestureDetector = new GestureDetector(
			new RecentGestureListener(this));

	public RecommendRecentAdapter(Context context,
			ArrayList<HistoryEntry> entries, Gallery gallery) {
		this.context = context;
		this.entries = entries;
		this.gallery = gallery;
		this.gallery.setOnTouchListener(this.touchListener);
	}

	/**
	 * Position is kept in seconds and shown in whole minutes: 125 seconds gives i = 125000 and 2
	 * minutes; under 60000 ms a fixed string follows the label instead.
	 */
	private void bindItem(HistoryEntry entry,
			TextView titleView, TextView timeView) {
		titleView.setText(entry.displayTitle);
		String label = this.context.getString(2131427630);
		int i = (int) entry.position * 1000;
		String text;
		if (i < 60000)
			text = label
					+ this.context.getString(2131427331);
		else
			text = label + i / 60000
					+ this.context.getString(2131427354);
		timeView.setText(text);
	}

	// each page shows two entries; the touch side picks the left or right one
	void handleTouch(MotionEvent event) {
		// Nothing opens while entries is null, and when DacUtils isn't ready a short toast appears
		// instead.
		if (this.entries != null) {
			if (!DacUtils.getInstance().isDacReady(this.context)) {
				Toast.makeText(this.context,
						this.context.getString(2131427329), Toast.LENGTH_SHORT).show();
				return;
			}
			// Midpoint of the gallery (touch X is relative to it): with width 800 it is 400. A
			// touch exactly on the midpoint opens nothing.
			int j = this.gallery.getWidth() / 2;
			float f = event.getX();
			int k = this.gallery.getSelectedItemPosition();
			// On page 1 a right-side touch opens entry 3 when the list has more than 3 entries and
			// a left-side touch opens entry 2; the empty right half of an odd-count last page
			// opens nothing.
			if (k >= 0) {
				HistoryEntry entry = null;
				if (f > j) {
					if (2 * k + 1 < this.entries.size())
						entry = this.entries
								.get(1 + k * 2);
				} else if ((f < j) && (k * 2 < this.entries.size())) {
					entry = this.entries.get(k * 2);
				}
				if (entry != null) {
					Intent intent = new Intent();
					// Local entries play their stored URI with view_from -2; the rest open channel
					// details from the parsed vid and title with view_from 5.
					if (entry.local) {
						intent.setClass(this.context,
								VideoPlayerFragmentActivity.class);
						intent.setAction("android.intent.action.VIEW");
						intent.setData(Uri.parse(entry.uri));
						intent.putExtra("view_from",
								-2);
					} else {
						intent.setClass(this.context,
								ChannelDetailActivity.class);
						ChannelInfo2 channelInfo = new ChannelInfo2();
						channelInfo
								.setVid(ChannelIdUtil.parseId(entry.vid));
						channelInfo.setTitle(entry.title);
						intent.putExtra("detail", channelInfo);
						intent.putExtra("view_from", 5);
					}
					this.context.startActivity(intent);
				}
			}
		}
	}

	public void setEntries(ArrayList<HistoryEntry> entries) {
		this.entries = entries;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// 5 entries give 3 pages and 4 give 2.
		if ((this.entries != null) && (!this.entries.isEmpty())) {
			int i = this.entries.size();
			if (i % 2 != 0)
				return i / 2 + 1;
			return i / 2;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Always null; getView and handleTouch index the entries list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		RecentViewHolder holder;
		// The holder keeps the six looked-up views in the tag, so recycled pages skip the lookups.
		if (convertView == null) {
			convertView = ((Activity) this.context).getLayoutInflater().inflate(
					2130903418, null);
			holder = new RecentViewHolder(this);
			holder.leftContainer = convertView
					.findViewById(2131363333);

			holder.leftTitle = ((TextView) convertView
					.findViewById(2131363334));

			holder.leftTime = ((TextView) convertView
					.findViewById(2131363335));

			holder.rightContainer = convertView
					.findViewById(2131363336);

			holder.rightTitle = ((TextView) convertView
					.findViewById(2131363337));

			holder.rightTime = ((TextView) convertView
					.findViewById(2131363338));

			convertView.setTag(holder);
		} else {
			holder = (RecentViewHolder) convertView.getTag();
		}
		// Entry 2p always exists because p is below getCount.
		HistoryEntry leftEntry = this.entries
				.get(2 * position);
		bindItem(leftEntry, holder.leftTitle,
				holder.leftTime);
		holder.leftContainer.setTag(leftEntry);
		if (1 + position * 2 < this.entries.size()) {
			HistoryEntry rightEntry = this.entries
					.get(1 + position * 2);
			bindItem(rightEntry, holder.rightTitle,
					holder.rightTime);
			holder.rightContainer.setTag(rightEntry);
		} else {
			// Clearing the right half stops a recycled page from keeping the previous page's text
			// and entry.
			holder.rightTitle.setText("");
			holder.rightTime.setText("");
			holder.rightContainer.setTag(null);
		}
		return convertView;
	}
}
