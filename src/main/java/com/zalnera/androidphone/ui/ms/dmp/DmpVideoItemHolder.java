package com.zalnera.androidphone.ui.ms.dmp;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views of one video row of DmpVideoListAdapter, with its download progress.
 */
class DmpVideoItemHolder {
	final DmpVideoListAdapter adapter;
	TextView titleView;
	ImageView imageView;
	TextView sizeView;
	View playView;
	Button downloadButton;
	TextView speedView;
	ProgressBar progressBar;

	DmpVideoItemHolder(DmpVideoListAdapter adapter) {
		this.adapter = adapter;
	}
}
