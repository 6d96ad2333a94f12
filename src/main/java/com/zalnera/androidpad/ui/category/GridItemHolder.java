package com.zalnera.androidpad.ui.category;

import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/** Views of a square cell of the category editor. */
class GridItemHolder {
	AsyncImageView image;
	TextView title;
	CheckBox checkBox;
}
