/*
 * Plain holder for the cover image, text, label and icon views of one video item, with no logic.
 */
package com.zalnera.androidphone.ui.search;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.IconLayout;

class VideoItemHolder {
	AsyncImageView image;
	TextView titleView;
	TextView durationView;
	TextView subTitleView;
	ImageView labelView;
	IconLayout iconLayout;
}
