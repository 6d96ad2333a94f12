/*
 * Holds the image and two text views of one discover row.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class DiscoverItemHolder {
	AsyncImageView photo;
	TextView subTitle;
	TextView title;
}
