/*
 * Holder for an item's image, title, subtitle and tag text, plus a TriangleTextView.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.TriangleTextView;

class TriangleTitleHolder {
	
	AsyncImageView image;
	TextView titleText;
	TextView subtitleText;
	TextView tagText;
	TriangleTextView triangleText;
}
