/*
 * Caches child views for either kind of schedule row. Title rows fill only titleView, and show
 * rows fill only the image, episode and content title views. The holder is stored in the row's
 * tag.
 */
package com.zalnera.androidphone.ui.category;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * 定义View Holder.
 */
class CartoonScheduleViewHolder {

    public TextView titleView;
    public AsyncImageView imageView;
    public TextView episodeView;
    public TextView contentTitleView;

    final CartoonScheduleActivity activity;

    CartoonScheduleViewHolder(CartoonScheduleActivity activity) {
        this.activity = activity;
    }
}
