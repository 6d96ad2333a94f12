/*
 * Caches the views of one running-download row, including its progress and status widgets, so a
 * recycled row can be refilled without finding them again.
 */
package com.zalnera.androidpad.ui.download;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.zalnera.android.util.imageloader.AsyncImageView;

class DownloadingViewHolder {

	AsyncImageView imageView;
	TextView titleView;
	ProgressBar progressBar;
	ImageView statusIcon;
	TextView progressText;
	TextView speedView;
	ImageButton deleteButton;
	TextView statusView;
}
