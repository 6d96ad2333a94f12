package com.zalnera.androidpad.ui.category;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/** Views of a list cell of the category editor. */
class ItemHolder {
	AsyncImageView image;
	TextView title;
	ImageView tar;
	ImageView split;
	CheckBox checkBox;
}
