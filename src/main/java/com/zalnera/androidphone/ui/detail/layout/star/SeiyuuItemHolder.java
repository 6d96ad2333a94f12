/*
 * Holds one inflated item's cover image and title view; SeiyuuPlayItemView stores it as that
 * item's tag and reads it back when binding.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

public class SeiyuuItemHolder {
    final SeiyuuPlayItemView itemView;
    public SeiyuuItemHolder(SeiyuuPlayItemView hSVGridView) {
        itemView = hSVGridView;
    }
    AsyncImageView imageView;
    TextView titleView;
}
