/*
 * Keeps an unfinished download cell's views together with the adapter that made it. It adds speed
 * and percent text, a progress bar and a status icon, and each of these stays null until it is
 * assigned.
 */
package com.zalnera.androidtv.ui.download;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/** The views of an unfinished download's cell. */
final class DownloadingViewHolder {
	final TVDownloadingAdapter adapter;
	TextView title;
	TextView subTitle;
	AsyncImageView image;
	TextView sizeText;
	TextView speedText;
	TextView percentText;
	ProgressBar progressBar;
	ImageView statusIcon;

	DownloadingViewHolder(TVDownloadingAdapter adapter) {
		this.adapter = adapter;
	}
}
