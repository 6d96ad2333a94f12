/*
 * Caches a top-list row's rank, title and cover views for reuse through the row's tag.
 */
package com.zalnera.androidphone.ui.search;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class TopViewHolder {
	
	TextView rankView, titleView;
	
	AsyncImageView imageView;
}
