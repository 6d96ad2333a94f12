/*
 * Holds the views of one finished-download row, so a recycled row can be refilled without looking
 * them up again.
 */
package com.zalnera.androidpad.ui.download;

import android.widget.ImageButton;
import android.widget.TextView;
import com.zalnera.android.util.imageloader.AsyncImageView;

class DownloadedViewHolder {

	AsyncImageView albumImageView;
	AsyncImageView imageView;
	TextView playNumView;
	TextView titleView;
	TextView durationView;
	ImageButton deleteButton;
}
