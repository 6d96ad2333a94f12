package com.zalnera.androidphone.ui.share;

import android.widget.TextView;

/**
 * View of one group header of the @-mention list.
 */
class GroupViewHolder {
	final ShareAtAdapter adapter;
	TextView titleView;

	GroupViewHolder(ShareAtAdapter adapter) {
		this.adapter = adapter;
	}
}
