package com.zalnera.androidpad.ui.transfer;

import android.widget.ImageView;
import android.widget.TextView;

/** Views of a hotspot row of the search screen. */
class ViewHolder2 {
	ImageView icon;
	TextView label;

	ViewHolder2(APSearchActivity.DeviceAdapter adapter) {
	}
}
