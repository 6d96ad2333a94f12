/*
 * Holds the cover, logo and three text views of one live card row.
 */
package com.zalnera.androidphone.ui.live;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class LiveCardHolder {
    AsyncImageView coverView;
    AsyncImageView logoView;
    TextView titleView;
    TextView subtitleView;
    TextView timeView;
}
