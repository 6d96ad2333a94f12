/*
 * Holder pairing a SmartImageView with a text view for one item.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.TextView;

import com.zalnera.androidphone.gif.SmartImageView;

class ImageTextViewHolder3 {
	SmartImageView image;
	TextView text;
}
