/*
 * Caches a row's title, subtitle, extra text and image views alongside the owning template; the
 * caller fills in the view fields.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class RecommendNewsViewHolder {
    final RecommendNewsTemplate template;
    TextView title;
    TextView subtitle;
    AsyncImageView image;
    TextView extra;
    RecommendNewsViewHolder(RecommendNewsTemplate t) {
        this.template = t;
    }
}
