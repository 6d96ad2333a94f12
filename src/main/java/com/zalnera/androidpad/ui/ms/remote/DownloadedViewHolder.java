/*
 * Plain holder for the views of one finished remote download row, from its thumbnail, cover, badge
 * and preview images to its rating, size, select icon and status text.
 */
package com.zalnera.androidpad.ui.ms.remote;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import com.zalnera.android.util.imageloader.AsyncImageView;

class DownloadedViewHolder {

	AsyncImageView thumbnail;
	AsyncImageView cover;
	AsyncImageView badge;
	AsyncImageView preview;
	TextView title;
	View divider;
	RatingBar ratingBar;
	View sizeContainer;
	TextView subtitle;
	TextView sizeText;
	ImageView selectIcon;
	TextView statusText;
}
