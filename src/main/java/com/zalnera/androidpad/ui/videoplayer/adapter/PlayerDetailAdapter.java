/*
 * Adapts a list of EpisodeItem to views for a list or grid. Each getView builds a new LinearLayout
 * holding one TextView, with an ItemHolder as its tag; convertView is not reused. Display mode 2
 * gives fixed-height rows, any other mode gives square cells one fifth of the parent's width. In
 * check mode the text background shows the download state from DownloadCountHelper; otherwise the
 * colours follow the episode's online and selectable status. setItems replaces the data and
 * refreshes, while setCheckMode and setEmptyText only take effect on views built afterwards.
 */
package com.zalnera.androidpad.ui.videoplayer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.EpisodeItem;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.detail.layout.holder.ItemHolder;
import com.zalnera.androidpad.ui.download.provider.DownloadCountHelper;

import java.util.ArrayList;

public class PlayerDetailAdapter extends BaseAdapter {

	private ArrayList<EpisodeItem> items;
	private final Context context;
	private float density;
	private boolean checkMode;
	private String emptyText;

	/**
	 * Default 1, always replaced by the constructor's value.
	 */
	private int displayMode = 1;

	public PlayerDetailAdapter(Context context, ArrayList<EpisodeItem> items,
			int displayMode) {
		this.context = context;
		this.items = items;
		this.displayMode = displayMode;
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		// Kept for dp-to-pixel conversion: at density 2.0 a list row is 80 px high with 10 px
		// padding.
		density = displayMetrics.density;
	}

	private View createItemView(int position, View convertView,
			ViewGroup parent) {
		// display mode 2 shows the items as list rows, otherwise as grid cells
		boolean isList = displayMode == 2;
		// For example a 1000 px parent gives 200 px cells, and the text's minimum size below
		// becomes 200 * 3 / 5 = 120 px; a parent not yet laid out has width 0, giving 0-size
		// cells.
		int size = parent.getWidth() / 5;
		EpisodeItem episodeItem = items.get(position);

		LinearLayout ll = new LinearLayout(this.context);
		ItemHolder vh = new ItemHolder();
		vh.checkBox = new CheckBox(this.context);
		vh.episode = episodeItem;
		// The holder carries the episode, so click handlers can read it back from the view tag.
		ll.setTag(vh);

		// set linear layout contents
		TextView tv = new TextView(context);

		tv.setTextColor(context.getResources().getColor(
				R.color.player_item_text_color_normal));
		tv.setSingleLine();
		tv.setEllipsize(TruncateAt.END);
		// Falls back to emptyText, which stays null until setEmptyText is called.
		tv.setText(TextUtils.isEmpty(episodeItem.getTitle()) ? emptyText : episodeItem.getTitle());

		if (isList) {
			ll.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT, (int) (40 * density)));
			int padding = (int) (5 * density);
			ll.setPadding(padding, padding, padding, padding);
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		} else {
			ll.setLayoutParams(new AbsListView.LayoutParams(size, size));
			ll.setGravity(Gravity.CENTER);
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			size = size * 3 / 5;
			tv.setMinWidth(size);
			tv.setMinHeight(size);
			tv.setGravity(Gravity.CENTER);
		}

		if (checkMode) {
			boolean contains;
			// Single videos are looked up by video id alone; the others by channel id and video id
			// together.
			if (vh.episode.isSingleVideo()) {
				contains = DownloadCountHelper.isDownloadedById(context, vh.episode.getVideoId());
			} else {
				contains = DownloadCountHelper.isDownloaded(context, vh.episode.getChannelId(), vh.episode.getVideoId());
			}
			// Three outcomes: downloaded and finished gives player_mode_unsupport, downloaded but
			// not finished gives the select background, not downloaded gives the normal download
			// background.
			if (contains) {
				// state 3: download finished
				if ((vh.downloadInfo != null && vh.downloadInfo.state == 3)
						|| DownloadCountHelper.getDownloadState(context, vh.episode.getChannelId(), vh.episode.getVideoId()) == 3) {
					tv.setBackgroundResource(R.drawable.player_mode_unsupport);
				} else {
					tv.setBackgroundResource(R.drawable.player_download_select_btn);
				}
			} else {
				tv.setBackgroundResource(R.drawable.player_mode_download_normal);
			}
			vh.checkBox.setChecked(contains);
		} else {
			// Online and selectable uses the normal colour, online and not selectable marks the
			// playing item, and offline items are greyed with a lock background.
			if (episodeItem.getStatus().isOnline()) {// online
				if (episodeItem.getStatus().isSelectable()) {
					tv.setTextColor(context.getResources().getColor(
							R.color.player_item_text_color_normal));
					tv.setBackgroundResource(R.drawable.player_download_select_btn);
				} else {
					tv.setTextColor(context.getResources().getColor(
							R.color.player_item_text_color_playing));
					tv.setBackgroundResource(R.drawable.player_item_playing_state);
				}

			} else {
				tv.setTextColor(0xffc8c8c8);
				tv.setBackgroundResource(R.drawable.player_item_lock);
			}
		}

		ll.addView(tv);

		return ll;
	}

	public EpisodeItem getEpisode(int position) {
		return items.get(position);
	}
	
	public void setEmptyText(String text) {
		emptyText = text;
	}

	public void setItems(ArrayList<EpisodeItem> items, int displayMode) {
		this.items = items;
		this.displayMode = displayMode;
		notifyDataSetChanged();
	}

	public void setCheckMode(boolean check) {
		checkMode = check;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so nothing is built before items are set.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getEpisode(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever setItems replaces the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		return createItemView(position, convertView, parent);
	}
}
