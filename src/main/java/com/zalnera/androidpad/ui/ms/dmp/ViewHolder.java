/*
 * Holds the name, icon and count views of one media server row.
 */
package com.zalnera.androidpad.ui.ms.dmp;

import android.widget.TextView;
import com.zalnera.android.util.imageloader.AsyncImageView;

class ViewHolder {

	TextView name;
	AsyncImageView icon;
	TextView count;

	ViewHolder(DmpListAdapter owner) {
	}
}
