/*
 * Supplies views for the cover's gallery and, once in its constructor, sizes the gallery, overlay
 * and arrows from the screen width. getCount reports Integer.MAX_VALUE for any non-empty list
 * while getItem takes the position modulo the list size, so the gallery wraps endlessly.
 */
package com.zalnera.androidpad.ui.recommend;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.zalnera.android.data.model.RecommendItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.display.ScreenUtils;

import java.util.ArrayList;

public class RecommendCoverAdapter extends BaseAdapter {
	private final int itemWidth;
	private final Context context;
	private ArrayList<? extends RecommendItem> items;

	/**
	 * Both the context and the four views' layout params are cast, so this needs an Activity and
	 * RelativeLayout.LayoutParams.
	 */
	public RecommendCoverAdapter(Context context,
			ArrayList<? extends RecommendItem> items, View gallery,
			View overlay, View leftArrow, View rightArrow) {
		this.context = context;
		this.items = items;
		int i = ScreenUtils.getScreenWidth((Activity) context);
		RelativeLayout.LayoutParams galleryParams = (RelativeLayout.LayoutParams) gallery
				.getLayoutParams();
		RelativeLayout.LayoutParams overlayParams = (RelativeLayout.LayoutParams) overlay
				.getLayoutParams();
		RelativeLayout.LayoutParams leftArrowParams = (RelativeLayout.LayoutParams) leftArrow
				.getLayoutParams();
		RelativeLayout.LayoutParams rightArrowParams = (RelativeLayout.LayoutParams) rightArrow
				.getLayoutParams();
		// For a 1280 px screen: j = 139, k = 278, itemWidth = 1280 - 278 - 278 = 724, height m =
		// (int)(0.41 * 724) = 296. The gallery is 1558 wide with leftMargin -278, and the right arrow
		// sits at leftMargin 139 + 724 = 863.
		int j = (int) (i / 9.2);
		int k = 2 * j;
		// Equals the screen width minus 4 * j.
		this.itemWidth = (i - k - j * 2);
		int m = (int) (0.41F * this.itemWidth);
		galleryParams.width = (i + k);
		galleryParams.height = m;
		// The gallery is k wider than the screen and shifted left by k, so its right edge stays at
		// the screen's right edge.
		galleryParams.leftMargin = (-k);
		gallery.setLayoutParams(galleryParams);
		overlayParams.height = m;
		overlayParams.width = k;
		leftArrowParams.leftMargin = 0;
		leftArrowParams.width = j;
		leftArrowParams.height = m;
		rightArrowParams.leftMargin = (j + this.itemWidth);
		rightArrowParams.width = j;
		rightArrowParams.height = m;
		leftArrow.setVisibility(View.VISIBLE);
		rightArrow.setVisibility(View.VISIBLE);
	}

	public void setItems(ArrayList<? extends RecommendItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	// endless gallery: positions wrap around the item list
	@Override
	public int getCount() {
		if ((this.items != null) && (!this.items.isEmpty()))
			return Integer.MAX_VALUE;
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if ((this.items != null) && (!this.items.isEmpty())) {
			int i = this.items.size();
			// Wraps raw positions, so 1073741825 with 3 items gives index 2.
			return this.items.get(position % i);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are the raw positions, not wrapped ones.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The image URL and width are set on every call, so a recycled view shows the new item; a
		// null item leaves the view unchanged.
		if (convertView == null)
			convertView = ((Activity) this.context).getLayoutInflater().inflate(
					2130903413, null);
		RecommendItem item = (RecommendItem) getItem(position);
		AsyncImageView imageView = (AsyncImageView) convertView
				.findViewById(2131363317);
		if (item != null) {
			imageView.setImageUrl(item.getImageUrl());
			((RelativeLayout.LayoutParams) imageView.getLayoutParams()).width = this.itemWidth;
		}
		return convertView;
	}
}
