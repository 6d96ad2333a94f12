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

/**
 * Pages of two history entries each: page k shows entries 2k and 2k + 1. Taps are resolved from
 * the touch position, not from gallery item clicks.
 */
public class RecommendRecentAdapter extends BaseAdapter {
	private View.OnTouchListener touchListener = new RecentTouchListener(this);
	private Context context;
	private ArrayList<HistoryEntry> entries;
	private Gallery gallery;
	GestureDetector gestureDetector = new GestureDetector(
			new RecentGestureListener(this));

	public RecommendRecentAdapter(Context paramContext,
			ArrayList<HistoryEntry> paramArrayList, Gallery paramGallery) {
		this.context = paramContext;
		this.entries = paramArrayList;
		this.gallery = paramGallery;
		// Replaces any touch listener the gallery already had.
		this.gallery.setOnTouchListener(this.touchListener);
	}

	private void bindItem(HistoryEntry paramHistoryEntry,
			TextView paramTextView1, TextView paramTextView2) {
		paramTextView1.setText(paramHistoryEntry.displayTitle);
		String str1 = this.context.getString(2131427630);
		// Converts the stored position back to ms. For example, 125 gives 125000 ms, which shows
		// as 2 minutes (125000 / 60000). Anything under 60000 ms uses a separate string with no
		// number.
		int i = (int) paramHistoryEntry.position * 1000;
		String str2;
		if (i < 60000)
			str2 = str1
					+ this.context.getString(2131427331);
		else
			str2 = str1 + i / 60000
					+ this.context.getString(2131427354);
		paramTextView2.setText(str2);
	}

	// each page shows two entries; the touch side picks the left or right one
	void handleTouch(MotionEvent paramMotionEvent) {
		if (this.entries != null) {
			// While DAC is not ready, only a toast is shown and nothing is launched.
			if (!DacUtils.getInstance().isDacReady(this.context)) {
				Toast.makeText(this.context,
						this.context.getString(2131427329), 0).show();
				return;
			}
			// Midpoint of the gallery (touch X is relative to it): with width 800 it is 400. A
			// touch exactly on the midpoint opens nothing.
			int j = this.gallery.getWidth() / 2;
			float f = paramMotionEvent.getX();
			int k = this.gallery.getSelectedItemPosition();
			if (k >= 0) {
				HistoryEntry localHistoryEntry = null;
				if (f > j) {
					// The right half opens entry 2k + 1 and the left half opens entry 2k, so page
					// 2 maps to entries 5 and 4. On the last page of an odd-length list, the right
					// half is empty.
					if (2 * k + 1 < this.entries.size())
						localHistoryEntry = this.entries
								.get(1 + k * 2);
				} else if ((f < j) && (k * 2 < this.entries.size())) {
					localHistoryEntry = this.entries.get(k * 2);
				}
				if (localHistoryEntry != null) {
					Intent localIntent = new Intent();
					// Local entries play their URI directly with view_from -2; others open the
					// channel detail with view_from 5.
					if (localHistoryEntry.local) {
						localIntent.setClass(this.context,
								VideoPlayerFragmentActivity.class);
						localIntent.setAction("android.intent.action.VIEW");
						localIntent.setData(Uri.parse(localHistoryEntry.uri));
						localIntent.putExtra("view_from",
								-2);
					} else {
						localIntent.setClass(this.context,
								ChannelDetailActivity.class);
						ChannelInfo2 localChannelInfo = new ChannelInfo2();
						localChannelInfo
								.setVid(ChannelIdUtil.parseId(localHistoryEntry.vid));
						localChannelInfo.setTitle(localHistoryEntry.title);
						localIntent.putExtra("detail", localChannelInfo);
						localIntent.putExtra("view_from", 5);
					}
					this.context.startActivity(localIntent);
				}
			}
		}
	}

	public void setEntries(ArrayList<HistoryEntry> paramArrayList) {
		this.entries = paramArrayList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if ((this.entries != null) && (!this.entries.isEmpty())) {
			int i = this.entries.size();
			// Page count is n / 2 rounded up, so 5 entries give 3 pages.
			if (i % 2 != 0)
				return i / 2 + 1;
			return i / 2;
		}
		return 0;
	}

	@Override
	public Object getItem(int paramInt) {
		// Always null; entries are reached by index from the entries list.
		return null;
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		RecentViewHolder localRecentViewHolder;
		if (paramView == null) {
			paramView = ((Activity) this.context).getLayoutInflater().inflate(
					2130903418, null);
			localRecentViewHolder = new RecentViewHolder(this);
			localRecentViewHolder.leftContainer = paramView
					.findViewById(2131363333);

			localRecentViewHolder.leftTitle = ((TextView) paramView
					.findViewById(2131363334));

			localRecentViewHolder.leftTime = ((TextView) paramView
					.findViewById(2131363335));

			localRecentViewHolder.rightContainer = paramView
					.findViewById(2131363336);

			localRecentViewHolder.rightTitle = ((TextView) paramView
					.findViewById(2131363337));

			localRecentViewHolder.rightTime = ((TextView) paramView
					.findViewById(2131363338));

			paramView.setTag(localRecentViewHolder);
		} else {
			localRecentViewHolder = (RecentViewHolder) paramView.getTag();
		}
		// The left entry always exists for any page below getCount.
		HistoryEntry localHistoryEntry1 = this.entries
				.get(2 * paramInt);
		bindItem(localHistoryEntry1, localRecentViewHolder.leftTitle,
				localRecentViewHolder.leftTime);
		localRecentViewHolder.leftContainer.setTag(localHistoryEntry1);
		if (1 + paramInt * 2 < this.entries.size()) {
			HistoryEntry localHistoryEntry2 = this.entries
					.get(1 + paramInt * 2);
			bindItem(localHistoryEntry2, localRecentViewHolder.rightTitle,
					localRecentViewHolder.rightTime);
			localRecentViewHolder.rightContainer.setTag(localHistoryEntry2);
		} else {
			// Clears the right slot on a last page with an odd count, since a recycled view may
			// still hold an earlier entry's text and tag.
			localRecentViewHolder.rightTitle.setText("");
			localRecentViewHolder.rightTime.setText("");
			localRecentViewHolder.rightContainer.setTag(null);
		}
		return paramView;
	}
}
