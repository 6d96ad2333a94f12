package com.zalnera.androidpad.ui.live;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/** One station cell of a radio row. */
class CellHolder {
	AsyncImageView image;
	TextView title;
}
