/*
 * Caches the child views of one inflated bangumi row so that getView avoids repeated lookups.
 * Because the constructor is private, bind is the only way to build a holder. bind resolves each
 * field by id from the given row, and the adapter stores the result in the row's tag.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

class CartoonBangumiViewHolder {

	// cartoon_bangumi
	public TextView dateView;
	public TextView episodeView;
	public TextView titleView;
	public TextView subtitleView;
	public TextView overlapView;
	public View leftLine;
	public View rightLine;
	public View roundDot;
	public AsyncImageView image;

	private CartoonBangumiViewHolder() {

	}

	/**
	 * There are no null checks here: a field stays null if its id is absent from the layout, and
	 * the adapter's later calls on it would fail.
	 */
	public static CartoonBangumiViewHolder bind(View view) {
		CartoonBangumiViewHolder holder = new CartoonBangumiViewHolder();
		holder.dateView = (TextView) view.findViewById(R.id.tv_date);
		holder.episodeView = (TextView) view.findViewById(R.id.tv_episode);
		holder.leftLine = view.findViewById(R.id.left_line);
		holder.rightLine = view.findViewById(R.id.right_line);
		holder.roundDot = view.findViewById(R.id.round_dot);
		holder.image = (AsyncImageView) view.findViewById(R.id.iv_image);
		holder.titleView = (TextView) view.findViewById(R.id.tv_title);
		holder.subtitleView = (TextView) view.findViewById(R.id.tv_subtitle);
		holder.overlapView = (TextView) view.findViewById(R.id.tv_overlap);
		return holder;

	}
}
