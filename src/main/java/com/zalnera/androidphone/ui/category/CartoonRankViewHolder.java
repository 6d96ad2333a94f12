/*
 * Caches the child views of one rank row so rebinding needs no repeated view lookups; the adapter
 * stores the holder as the row's tag.
 */
package com.zalnera.androidphone.ui.category;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class CartoonRankViewHolder {
	TextView rankView;
	AsyncImageView imageView;
	TextView titleView;
	TextView categoryView;
	TextView episodeView;
	LinearLayout starLayout;
	TextView markView;

	final CartoonRankFragment fragment;

	CartoonRankViewHolder(CartoonRankFragment fragment) {
		this.fragment = fragment;
	}
}
