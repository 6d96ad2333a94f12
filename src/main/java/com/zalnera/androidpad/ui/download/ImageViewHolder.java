/*
 * Holds the image view and the check-mark view of one cell; the adapter argument is not kept.
 */
package com.zalnera.androidpad.ui.download;

import android.widget.ImageView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class ImageViewHolder {
	AsyncImageView imageView;
	ImageView checkBox;

	ImageViewHolder(LocalResourcePictureFragment$ImageAdapter adapter) {
	}
}
