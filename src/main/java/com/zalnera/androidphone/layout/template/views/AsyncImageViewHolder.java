/*
 * Plain holder for one row's image, mark, title, subtitle and time views, which other code fills
 * and reads.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class AsyncImageViewHolder {

    AsyncImageView imageView;

    TextView markView;

    TextView titleView;

    TextView subtitleView;

    TextView timeView;

}
