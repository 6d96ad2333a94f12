/*
 * Feeds the sports list's gallery from activity.sportsList, shifted by one. Position 0 is the
 * filter column, built once and kept, and position n shows program n - 1. Program tiles share one
 * focus listener and one click listener, and both read the VideoInfo from the tile's tag.
 */
package com.zalnera.androidtv.ui.sport;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.androidtv.R;
import com.zalnera.androidtv.ui.detail.TVChannelDetailNewActivity;

/**
 * The sports list's gallery: the filter column first, then one tile a program. A focused tile
 * shows its details in the float window; a click opens the program's detail page. A program with
 * id -1 stands for "no programs".
 */
final class SportsGalleryAdapter extends BaseAdapter {
	private static final int TYPE_FILTERS = 0;
	private static final int TYPE_PROGRAM = 1;

	private final TVSportsListActivity activity;
	private View filterView;

	SportsGalleryAdapter(TVSportsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// One more than the programs, for the filter column, so an empty list still counts 1.
		return activity.sportsList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position == 0 ? null : activity.sportsList.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? TYPE_FILTERS : TYPE_PROGRAM;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			// The filter column is inflated and wired once, then returned on every call whatever
			// convertView is.
			if (filterView == null) {
				filterView = activity.getLayoutInflater().inflate(R.layout.tv_sports_filter_column, parent, false);
				TVSportsListActivity.initFilterViews(activity, filterView);
			}
			return filterView;
		}
		View view = convertView;
		// A convertView that is the filter column is never reused as a program tile; a new tile is
		// inflated instead.
		if (view == null || view == filterView) {
			view = activity.getLayoutInflater().inflate(R.layout.tv_sports_program_item, parent, false);
			view.setOnFocusChangeListener(focusListener);
			view.setOnClickListener(clickListener);
		}
		VideoInfo program = (VideoInfo) activity.sportsList.get(position - 1);
		TextView title = (TextView) view.findViewById(R.id.tv_sports_program_title);
		// id -1 marks the placeholder SportsListHandler adds when a first page comes back empty.
		if (program.getId() == -1L) {
			title.setText(R.string.tv_sports_no_program);
		} else {
			title.setText(TVSportsListActivity.formatSchedule(activity, program.getTitle()));
		}
		view.setTag(program);
		return view;
	}

	/** -1 for a tile at the screen's left edge, 1 at its right edge, else 0. */
	private int edgeOf(View view) {
		// x is the tile's left edge on screen. Example: gallery 1280 wide, tile 200 wide at left
		// 2000, scroll 1800, gives x = 200. 200 < 200 is false, and 200 + 400 = 600 is not over
		// 1280, so the result is 0.
		int x = view.getLeft() - activity.gallery.getScrollX();
		if (x < view.getWidth()) {
			return -1;
		}
		if (x + 2 * view.getWidth() > activity.gallery.getWidth()) {
			return 1;
		}
		return 0;
	}

	private final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			VideoInfo program = (VideoInfo) v.getTag();
			if (activity.floatWindow == null || program == null || program.getId() == -1L) {
				return;
			}
			if (hasFocus) {
				// floatVisibility is stored as well, so FloatWindowConnection can apply the last
				// state when the service connects.
				activity.floatVisibility = View.VISIBLE;
				activity.floatWindow.setViewVisibility(View.VISIBLE);
				TVSportsListActivity.showFloatWindow(activity, -activity.gallery.getScrollX(), v, program, edgeOf(v));
			} else {
				activity.floatVisibility = View.GONE;
				activity.floatWindow.setViewVisibility(View.GONE);
			}
		}
	};

	private final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			VideoInfo program = (VideoInfo) v.getTag();
			// The placeholder tile opens nothing.
			if (program == null || program.getId() == -1L) {
				return;
			}
			Intent intent = new Intent(activity, TVChannelDetailNewActivity.class);
			intent.putExtra("detail", program);
			activity.startActivity(intent);
		}
	};
}
