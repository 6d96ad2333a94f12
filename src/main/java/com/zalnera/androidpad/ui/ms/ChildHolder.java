package com.zalnera.androidpad.ui.ms;

import android.widget.ImageView;
import android.widget.TextView;

class ChildHolder {
	TextView titleView;
	ImageView arrowView;

	ChildHolder(MsControlerExpandableListAdapter adapter) {
	}
}
