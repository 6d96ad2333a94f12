/*
 * Keeps one row's title view together with the template that owns it.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.TextView;

class RecommendTextViewHolder {
    final RecommendTextTemplate template;
    TextView title;
    RecommendTextViewHolder(RecommendTextTemplate t) {
        this.template = t;
    }
}
