package com.zalnera.androidpad.ui.transfer;

import android.widget.ImageView;
import android.widget.TextView;

/** Views of a device row of the send-to list. */
class SenderViewHolder {
	ImageView icon;
	TextView label;

	SenderViewHolder(SenderSelectDeviceActivity.DeviceAdapter adapter) {
	}
}
