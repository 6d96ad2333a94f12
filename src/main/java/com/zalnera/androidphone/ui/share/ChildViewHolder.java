package com.zalnera.androidphone.ui.share;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Views of one user row of the @-mention list.
 */
class ChildViewHolder {
	final ShareAtAdapter adapter;
	TextView titleView;
	CheckBox checkBox;

	ChildViewHolder(ShareAtAdapter adapter) {
		this.adapter = adapter;
	}
}
