/*
 * Holds the views of one inflated rank row and can only be built through bind, since the
 * constructor is private. bind looks up each child by id on the given row; the adapter stores the
 * holder as the row's tag and reads it back on reuse.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

class CartoonRankViewHolder {

	// cartoon_rank
	public AsyncImageView image;
	public TextView title;
	public TextView category;
	public TextView episode;
	public TextView rank;
	public LinearLayout starLayout;

	private CartoonRankViewHolder() {

	}

	public static CartoonRankViewHolder bind(View view) {
		CartoonRankViewHolder holder = new CartoonRankViewHolder();
		holder.image = (AsyncImageView) view.findViewById(R.id.iv_image);
		holder.title = (TextView) view.findViewById(R.id.tv_title);
		holder.category = (TextView) view.findViewById(R.id.tv_category);
		holder.episode = (TextView) view.findViewById(R.id.tv_episode);
		holder.rank = (TextView) view.findViewById(R.id.tv_rank);
		holder.starLayout = (LinearLayout)view.findViewById(R.id.layout_star);
		return holder;

	}
}
