/*
 * Feeds the horizontal detail list under the cover gallery. Items are video entries, each drawn as
 * an image with a single-line centred title and its own click listener. Item size comes from the
 * visible window height. Every notifyDataSetChanged first pushes the item width and count to the
 * HorizontalListView, which needs them before it redraws.
 */
package com.zalnera.androidpad.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.HorizontalListView;

import java.util.ArrayList;

public class RecommendHorizontalAdapter extends BaseAdapter {

	final Context context;
	private final HorizontalListView listView;
	private final LayoutInflater inflater;
	private ArrayList items;

	private final int itemHeight;
	private final int itemWidth;

	public RecommendHorizontalAdapter(Context context,
			HorizontalListView horizontalListView, ArrayList details) {
		
		this.context = context;
		this.items = details;
		
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		Logger.e(display.getWidth() + "x" + display.getHeight());
		Rect rect = new Rect();
		((Activity) context).getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(rect);
		Logger.e(rect.top + " " + rect.height());
		// 底部列表容器高度
		int c = (int) ((rect.height() - 120 - 30) * 0.4);

		this.listView = horizontalListView;

		horizontalListView.setItemSpacing(22);

		// Subtracts 65 pixels, then sets the width to three quarters of the height. For example,
		// 260 gives a height of 195 and a width of 146.
		this.itemHeight = (c - 65);
		this.itemWidth = (int) (itemHeight * 0.75f);
		
		Logger.e("img:"+ itemWidth + "x"  + itemHeight);
		
		
		// The string "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		this.inflater = (LayoutInflater) context
				.getSystemService("layout_inflater");

	}

	/**
	 * Each slot is 12 pixels wider than the image. With null items the count is left unchanged.
	 */
	private void updateListSize() {
		this.listView.setItemWidth(this.itemWidth + 12);
		
		if (this.items != null)
			this.listView.setItemCount(this.items.size());
	}

	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Rows are not enabled for list selection; clicks go through the listener set on each view in
	 * getView.
	 */
	public boolean areAllItemsEnabled() {
		return false;
	}

	public int getCount() {
		if (this.items == null) {
			return 0;
		}
		return this.items.size();
	}

	/**
	 * Returns null for every position; getView reads items directly.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int pos, View v, ViewGroup parent) {
		HorizontalViewHolder holder;
		if (v == null) {
			v = this.inflater.inflate(R.layout.horizontal_item, null);

			holder = new HorizontalViewHolder(this);

			holder.image = (AsyncImageView) v.findViewById(R.id.imageview);

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image
					.getLayoutParams();
			params.width = itemWidth;
			params.height = itemHeight;

			holder.ratingBar = (RatingBar) v.findViewById(R.id.ratinbars);
			holder.title = (TextView) v.findViewById(R.id.title);
			
			holder.title.setMaxLines(1);
			holder.title.setLines(1);
			holder.title.setSingleLine(true);
			holder.title.setEllipsize(TextUtils.TruncateAt.END);
			
			v.setTag(holder);
		} else {
			holder = (HorizontalViewHolder) v.getTag();
		}

		// Positions stay below getCount, so this stays in bounds only while items is non-null.
		VideoInfo detail = (VideoInfo) this.items.get(pos);
		holder.image.setImageUrl(detail.getImageUrl());
		holder.title.setGravity(Gravity.CENTER);
		holder.title.setText(detail.getTitle());

		// A new listener on every bind, so a recycled view opens its current video, not the one it
		// first showed.
		v.setOnClickListener(new HorizontalItemClickListener(this,detail ));

		return v;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isEnabled(int position) {
		return false;
	}



	/**
	 * Updates the list's width and count before the base notify. setItems and RecommendActivity
	 * both rely on this when they notify.
	 */
	public void notifyDataSetChanged() {
		updateListSize();
		super.notifyDataSetChanged();
	}
}
