/*
 * Caches a row's title and image views, together with the owning template; the caller fills in the
 * view fields.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class RecommendMsgViewHolder {
    final RecommendMsgTemplate template;
    TextView title;
    AsyncImageView image;
    RecommendMsgViewHolder(RecommendMsgTemplate template) {
        this.template = template;
    }
}
