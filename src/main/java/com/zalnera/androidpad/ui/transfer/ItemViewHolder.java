package com.zalnera.androidpad.ui.transfer;

import android.widget.ImageView;
import android.widget.TextView;

/** Views of a video row of the send screen. */
class ItemViewHolder {
	ImageView thumbnail;
	TextView fileSize;
	TextView duration;
	TextView title;

	ItemViewHolder(TransferListAdapter adapter) {
	}
}
