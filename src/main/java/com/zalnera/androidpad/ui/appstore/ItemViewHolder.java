package com.zalnera.androidpad.ui.appstore;

import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/** The views of one app row of the app list. */
class ItemViewHolder {
	AsyncImageView icon;
	TextView title;
	TextView description;
	Button downloadButton;

	ItemViewHolder(AppChinaListAdapter adapter) {
	}
}
