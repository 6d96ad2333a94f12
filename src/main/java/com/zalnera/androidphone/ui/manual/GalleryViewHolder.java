package com.zalnera.androidphone.ui.manual;

import android.widget.ImageView;

/** A user manual page's view, kept in its tag. */
class GalleryViewHolder {

	final UserManualGalleryAdapter adapter;

	ImageView imageView;

	GalleryViewHolder(UserManualGalleryAdapter adapter) {
		this.adapter = adapter;
	}
}
