/*
 * Holder pairing an image view and a text view for one item.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class ImageTextHolder {
	AsyncImageView image;
	TextView text;
}
