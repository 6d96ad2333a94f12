/*
 * Caches a row's title, subtitle and image views alongside the owning template; the view fields
 * stay null until the caller sets them.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class RecommendStudioViewHolder {
    final RecommendStudioTemplate template;
    TextView title;
    TextView subtitle;
    AsyncImageView image;
    RecommendStudioViewHolder(RecommendStudioTemplate t) {
        this.template = t;
    }
}
