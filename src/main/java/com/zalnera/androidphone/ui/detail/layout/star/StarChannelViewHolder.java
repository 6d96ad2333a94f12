/*
 * Holds the cover image, clickable container and title found in one inflated channel row, so a
 * recycled row skips findViewById.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class StarChannelViewHolder {

    AsyncImageView coverImage;
    LinearLayout container;
    TextView titleText;

    final StarPlayItemView playItemView;

    StarChannelViewHolder(StarPlayItemView view) {
        this.playItemView = view;
    }
}
