/*
 * Holds the icon image and ellipsizing title of one recommended app cell, with its owning
 * template.
 */
package com.zalnera.androidphone.layout.template.views;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.layout.EllipsizingTextView;

class RecommendAppHolder {
    AsyncImageView imageView;
    EllipsizingTextView textView;

    final RecommendAppTemplate template;

    RecommendAppHolder(RecommendAppTemplate template) {
        this.template = template;
    }
}
