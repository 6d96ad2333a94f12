package com.zalnera.androidphone.ui.ms.dmp;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one media-server row of DmpListAdapter.
 */
class DmpListItemHolder {
	final DmpListAdapter adapter;
	TextView nameView;
	ImageView imageView;
	TextView countView;

	DmpListItemHolder(DmpListAdapter adapter) {
		this.adapter = adapter;
	}
}
