/*
 * Holds the title, subtitle, logo and cover views of one row, together with the adapter that owns
 * it.
 */
package com.zalnera.androidphone.ui.live;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

final class SimpleViewHolder {
    final TVStationSimpleAdapter adapter;
    TextView titleView;
    TextView subtitleView;
    AsyncImageView logoView;
    AsyncImageView coverView;

    SimpleViewHolder(TVStationSimpleAdapter adapter) {
        this.adapter = adapter;
    }
}
