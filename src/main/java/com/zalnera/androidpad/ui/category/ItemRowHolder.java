package com.zalnera.androidpad.ui.category;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/** Views of a cell of a wide-image category row. */
class ItemRowHolder {
	AsyncImageView image;
	TextView title;
}
