/*
 * Binds the first-letter search's loaded results to tiles for the results row. Each getView
 * inflates a fresh tile, ignoring convertView, and fills its thumbnail, title, score bar and score
 * text. It then attaches the search listeners and sizes and places the tile by the screen density.
 * The activity's offsets list is shared state: a position's left margin is read from the entry
 * before it, so tile 0 must be bound before any later tile.
 */
package com.zalnera.androidtv.ui.search;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidtv.R;

/**
 * The first page of the first-letter search's results, as the results row binds it: tile i gets id
 * firstItemId + i, sits at offsets[i - 1] (the first at 140, 44) and adds its own right edge to
 * offsets, the way the later pages are placed after it.
 */
final class ResultAdapter extends BaseAdapter {
	private final TVSearchActivityEx activity;

	ResultAdapter(TVSearchActivityEx activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.results.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.results.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Matches the view id set in getView, from which ItemFocusListener subtracts firstItemId
		// to get a tile's index.
		return activity.firstItemId + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChannelItem item = activity.results.get(position);
		View view = activity.getLayoutInflater().inflate(R.layout.tvsearch_image_item_ex, null);
		view.setId(activity.firstItemId + position);
		AsyncImageView thumbnail = (AsyncImageView) view.findViewById(R.id.tvsearch_item_thumbnail);
		thumbnail.setImageUrl(item.getImageUrl(), R.drawable.default_ch);
		RelativeLayout titleBar = (RelativeLayout) view.findViewById(R.id.tvsearch_item_title_bar);
		TextView titleText = (TextView) view.findViewById(R.id.tvsearch_iteminfo_title);
		titleText.setText(item.getTitle());
		titleText.setTextColor(Color.argb(127, 0, 0, 0));
		RatingBar scoreBar = (RatingBar) view.findViewById(R.id.tvsearch_iteminfo_score_bar);
		scoreBar.setMax(10);
		scoreBar.setProgress(item.getScore());
		TextView scoreText = (TextView) view.findViewById(R.id.tvsearch_iteminfo_score);
		scoreText.setText("" + item.getScore());
		scoreText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.ITALIC);
		view.setOnClickListener(new ItemClickListener(activity));
		view.setOnFocusChangeListener(new ItemFocusListener(activity));
		view.setOnKeyListener(activity);
		// Only when every result is loaded, that is when totalCount equals the list size, does the
		// last tile get LastItemKeyListener in place of the activity, so Right stops there.
		if (activity.totalCount == activity.results.size() && position == activity.results.size() - 1) {
			view.setOnKeyListener(new LastItemKeyListener(activity));
		}
		// Sizes scale with density: at 1.5 the thumbnail is 312 by 396 and the title bar 121 tall.
		// The tile frame is then 316 wide and 396 + 121 + 4 = 521 tall.
		int w = (int) (activity.density * 208.0F);
		int h = (int) (activity.density * 264.0F);
		int m = (int) (activity.density * 81.0F);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w + 4, h + m + 4);
		params.topMargin = 44;
		if (position == 0) {
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.leftMargin = 140;
		} else {
			// At density 1.5, offsets[0] is 140 + 312 + 4 = 456, so tile 1 starts at 456.
			params.leftMargin = activity.offsets.get(position - 1);
		}
		view.setLayoutParams(params);
		thumbnail.setLayoutParams(sized(thumbnail, w, h));
		titleBar.setLayoutParams(sized(titleBar, w, m));
		// A position appends only when it is the next one unrecorded, so binding a tile again
		// keeps one entry per tile.
		if (activity.offsets.size() == position) {
			activity.offsets.add(params.leftMargin + w + 4);
		}
		// Up leads to the header tab of the current row (headerFocusId plus rowIndex), and Down to
		// the view with id tvsearch_keyboard_quick_input_h.
		view.setNextFocusUpId(activity.headerFocusId + activity.rowIndex);
		view.setNextFocusDownId(R.id.tvsearch_keyboard_quick_input_h);
		view.setTag(item);
		return view;
	}

	/**
	 * Changes the child's existing layout params in place and returns them, so the child must
	 * already carry params from the inflated layout.
	 */
	private static ViewGroup.LayoutParams sized(View view, int width, int height) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = width;
		lp.height = height;
		return lp;
	}
}
