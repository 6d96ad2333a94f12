/*
 * Plain holder for one item's image view and title text, filled in by the caller.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

public class ImageTextViewHolder2 {
    public AsyncImageView imageView;
    public TextView titleView;
}
