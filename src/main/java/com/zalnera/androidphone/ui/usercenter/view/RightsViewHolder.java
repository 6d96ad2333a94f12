package com.zalnera.androidphone.ui.usercenter.view;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/** The views of one privilege cell: its icon and its name. */
class RightsViewHolder {
	AsyncImageView iconView;
	TextView titleView;
}
