/*
 * Child views of one star news item, built by StarNewsAdapter and kept in the row's tag.
 */
package com.zalnera.androidphone.ui.search;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.IconLayout;

class StarNewsItemHolder {
	AsyncImageView imageView;
	TextView titleView;
	IconLayout iconLayout;
}
