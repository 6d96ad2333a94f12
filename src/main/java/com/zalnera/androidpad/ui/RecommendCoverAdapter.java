/*
 * Feeds the recommend cover gallery with covers that repeat without end: getCount reports
 * Integer.MAX_VALUE for any non-empty list, and getItem wraps the position with a modulo. The
 * constructor sizes the gallery container and the side views from the visible window height, and
 * getView applies the derived cover width to each inflated image.
 */
package com.zalnera.androidpad.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnera.android.data.model.CoverItem;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.screen.ScreenUtils;

import java.util.ArrayList;

public class RecommendCoverAdapter extends BaseAdapter {

	final private Context context;
	final private int coverWidth;
	private ArrayList covers;

	public RecommendCoverAdapter(Activity activity, ArrayList covers,
			View coverContainer, View leftView, View rightView) {
		this.context = activity;
		this.covers = covers;

		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		Logger.e(rect.top + " " + rect.height());
		// Takes 60% of the visible height minus 150 pixels. For example, a height of 800 gives
		// (800 - 150) * 0.6 = 390 for the container, then 305 for the image.
		int i = (int) ((rect.height() - 120 - 30) * 0.6);

		// gallery 高度
		((LinearLayout.LayoutParams) coverContainer.getLayoutParams()).height = i;

		// Gallery缩略图高度
		i = i - 85;

		// Covers are twice as wide as they are high, so 305 gives 610.
		this.coverWidth = (i * 2);

		Logger.e("width / 2: " + coverWidth / 2);

		final int fullWidth = ScreenUtils.getScreenWidth(activity);

		// 图片左侧View
		FrameLayout.LayoutParams leftViewParams = (FrameLayout.LayoutParams) leftView
				.getLayoutParams();
		// The side views share the width left beside the centred cover. For example, a 1280-pixel
		// screen with a 610-pixel cover gives 335 each.
		leftViewParams.width = (fullWidth - coverWidth) / 2;
		leftViewParams.height = i;

		// 图片右侧View
		FrameLayout.LayoutParams rightViewParams = (FrameLayout.LayoutParams) rightView
				.getLayoutParams();
		rightViewParams.width = (fullWidth - coverWidth) / 2;
		rightViewParams.height = i;

	}

	public void setCovers(ArrayList covers) {
		this.covers = covers;
		notifyDataSetChanged();
	}

	/**
	 * A huge count lets the gallery scroll in either direction; an empty or null list gives 0 so
	 * nothing is drawn.
	 */
	public int getCount() {
		if (this.covers == null || this.covers.isEmpty()) {
			return 0;
		} else {
			return Integer.MAX_VALUE;
		}
	}

	public Object getItem(int position) {
		if (this.covers == null || this.covers.isEmpty()) {
			return null;
		}
		// Wraps the position. For example, position 7 with 3 covers returns cover 1.
		return this.covers.get(position % this.covers.size());
	}

	/**
	 * Uses the raw slot position, so repeated copies of one cover get different ids.
	 */
	public long getItemId(int pos) {
		return pos;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CoverViewHolder coverViewHolder;
		if (convertView == null) {

			convertView = ((Activity) this.context).getLayoutInflater().inflate(
					R.layout.cover_image, null);
			coverViewHolder = new CoverViewHolder(this);
			coverViewHolder.image = (AsyncImageView) convertView
					.findViewById(R.id.image);
			convertView.setTag(coverViewHolder);
			((RelativeLayout.LayoutParams) coverViewHolder.image
					.getLayoutParams()).width = this.coverWidth;// 每张图片的宽度

		} else {
			coverViewHolder = (CoverViewHolder) convertView.getTag();
		}

		CoverItem coverItem = (CoverItem) getItem(position);

		// Null only when the cover list is empty or null.
		if (coverItem != null) {
			coverViewHolder.image.setImageUrl(coverItem.getImageUrl());
		}

		return convertView;
	}
}
