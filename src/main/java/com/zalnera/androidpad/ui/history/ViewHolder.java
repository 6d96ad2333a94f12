package com.zalnera.androidpad.ui.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of one row of the video history list (playertime_item), kept in the row's tag. */
class ViewHolder {

	final VideoHistoryAdapter adapter;
	TextView titleView;
	TextView infoView;
	TextView lastView;
	View checkbox;
	LinearLayout recentLayout;
	TextView recentText;
	ImageView dayIcon;
	View bottomLine;

	ViewHolder(VideoHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
