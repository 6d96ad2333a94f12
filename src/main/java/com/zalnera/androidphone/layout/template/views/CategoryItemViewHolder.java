/*
 * Holder for a category item row with an image and three text views. bind builds one by looking up
 * each child by id in the given view; an id missing from the layout leaves its field null.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

public class CategoryItemViewHolder {
	public AsyncImageView image;
	public TextView titleView;
	public TextView subtitleView;
	public TextView episodeView;

	public static CategoryItemViewHolder bind(View view) {
		CategoryItemViewHolder holder = new CategoryItemViewHolder();
		holder.image = (AsyncImageView) view.findViewById(R.id.iv_image);
		holder.titleView = (TextView) view.findViewById(R.id.tv_title);
		holder.subtitleView = (TextView) view.findViewById(R.id.tv_subtitle);
		holder.episodeView = (TextView) view.findViewById(R.id.tv_episode);
		return holder;
	}
}
