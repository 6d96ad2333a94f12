package com.zalnera.androidpad.ui.category;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/** Views of a cell of a category grid row. */
class GridRowHolder {
	AsyncImageView image;
	TextView title;
	ImageView horizontalDivider;
	ImageView verticalDivider;
}
