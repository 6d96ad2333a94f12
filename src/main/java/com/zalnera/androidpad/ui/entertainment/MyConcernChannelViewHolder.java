package com.zalnera.androidpad.ui.entertainment;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * The views of one followed channel: picture, name, intro, new count, time, new mark.
 */
class MyConcernChannelViewHolder {

	final MyConcernChannelAdapter adapter;

	TextView titleView;
	TextView descView;
	TextView countView;
	TextView timeView;
	AsyncImageView imageView;
	View newFlagView;

	MyConcernChannelViewHolder(MyConcernChannelAdapter adapter) {
		this.adapter = adapter;
	}
}
