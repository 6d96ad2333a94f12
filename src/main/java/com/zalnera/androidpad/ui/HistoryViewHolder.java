package com.zalnera.androidpad.ui;

import android.view.View;
import android.widget.TextView;

/** The views of a history record's row. */
class HistoryViewHolder {
	TextView titleView;
	TextView subtitleView;
	TextView timeView;
	View deleteView;
}
