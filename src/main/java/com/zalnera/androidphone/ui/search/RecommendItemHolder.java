/*
 * Holds the views of one recommend cell: cover image, cover text, icon layer, title and pv text.
 * RecommendGridAdapter stores it as the cell's tag.
 */
package com.zalnera.androidphone.ui.search;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.IconLayout;

public class RecommendItemHolder {
    public AsyncImageView coverImage;
    public TextView coverText;
    IconLayout iconLayout;
    public TextView titleText;
    public TextView pvText;
    final RecommendGridAdapter adapter;

    public RecommendItemHolder(RecommendGridAdapter adapter) {
        this.adapter = adapter;
    }
}
