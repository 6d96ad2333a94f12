/*
 * Plain holder for the views of one unfinished remote download row: its images and title plus
 * progress bar, percent, icon, status, size and speed texts.
 */
package com.zalnera.androidpad.ui.ms.remote;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.zalnera.android.util.imageloader.AsyncImageView;

class DownloadingViewHolder {

	AsyncImageView thumbnail;
	AsyncImageView cover;
	AsyncImageView badge;
	AsyncImageView preview;
	TextView title;
	ProgressBar progressBar;
	TextView percentText;
	ImageView icon;
	TextView statusText;
	TextView sizeText;
	TextView speedText;
}
