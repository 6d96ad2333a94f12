package com.zalnera.androidpad.ui.recommend;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/** The views of one column of a recommend row. */
class ChildHolder {
	AsyncImageView image;
	LinearLayout tagLayout;
	AsyncImageView tagImage;
	TextView titleView;
	TextView badgeView;
	TextView descView;
	TextView extraView;
}
