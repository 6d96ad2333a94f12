/*
 * Groups the widgets of one hot-app cell with the adapter that owns them; the icon and cell
 * listeners pass their taps on to downloadButton.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/** The views of one app_hot_list_item cell of AppHotListAdapter. */
class AppItemHolder {

	final AppHotListAdapter adapter;

	AsyncImageView appIcon;
	TextView markLabel;
	TextView appName;
	TextView downloadSize;
	TextView downloadCount;
	Button downloadButton;

	AppItemHolder(AppHotListAdapter adapter) {
		this.adapter = adapter;
	}
}
