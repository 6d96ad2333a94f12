/*
 * Row views of a Douban post list plus the post bound to them. The click listeners read item only
 * when clicked, so the page opened is whatever item holds at that moment.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.view.View;
import android.widget.TextView;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.ui.detail.data.DoubanItem;

class DoubanViewHolder {

	AsyncImageView avatar;
	TextView text;
	TextView userName;
	TextView time;
	View divider;
	DoubanItem item;

	DoubanViewHolder(DoubanListAdapter owner) {
	}
}
