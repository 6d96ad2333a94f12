package com.zalnera.androidpad.ui;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * The picture view of one cover of the recommend gallery.
 */
class CoverViewHolder {

	final RecommendCoverAdapter adapter;

	AsyncImageView image;

	CoverViewHolder(RecommendCoverAdapter adapter) {
		this.adapter = adapter;
	}
}
