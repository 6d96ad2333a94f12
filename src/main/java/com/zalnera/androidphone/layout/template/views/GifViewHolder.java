/*
 * Pairs an image view and a title text view for one item.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.TextView;

import com.zalnera.androidphone.gif.SmartImageView;

class GifViewHolder {
    SmartImageView image;
    TextView title;
}
