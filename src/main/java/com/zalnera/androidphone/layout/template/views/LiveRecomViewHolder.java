/*
 * Holds the image, title, description, time and count views of one live recommendation row, along
 * with the template that owns the row.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

public class LiveRecomViewHolder {
    public AsyncImageView imageView;
    public TextView titleView;
    public TextView descView;
    public TextView timeView;
    public TextView countView;

    final LiveRecomTemplate template;
    public LiveRecomViewHolder(LiveRecomTemplate template) {
        this.template = template;
    }
}
