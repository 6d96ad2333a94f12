package com.zalnera.androidpad.ui;

import android.widget.RatingBar;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * The views of one poster of the recommend strip.
 */
class HorizontalViewHolder {

	final RecommendHorizontalAdapter adapter;

	AsyncImageView image;

	RatingBar ratingBar;

	TextView title;

	HorizontalViewHolder(RecommendHorizontalAdapter adapter) {
		this.adapter = adapter;
	}
}
