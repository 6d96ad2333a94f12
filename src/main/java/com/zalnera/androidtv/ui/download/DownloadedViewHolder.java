/*
 * Keeps a finished download cell's views together with the adapter that made it. The constructor
 * sets only the adapter, so the view fields stay null until they are assigned.
 */
package com.zalnera.androidtv.ui.download;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/** The views of a finished download's cell. */
final class DownloadedViewHolder {
	final TVDownloadedAdapter adapter;
	TextView title;
	TextView subTitle;
	AsyncImageView image;
	TextView sizeText;
	ImageView checkIcon;

	DownloadedViewHolder(TVDownloadedAdapter adapter) {
		this.adapter = adapter;
	}
}
