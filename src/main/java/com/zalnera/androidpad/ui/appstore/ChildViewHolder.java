package com.zalnera.androidpad.ui.appstore;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/** The views of one subcategory cell of the category list. */
class ChildViewHolder {
	AsyncImageView image;
	TextView title;
	ImageView bottomDivider;
	ImageView rightDivider;

	ChildViewHolder(AppChinaCategoryAdapter adapter) {
	}
}
