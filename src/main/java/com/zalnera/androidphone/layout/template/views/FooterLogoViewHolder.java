/*
 * Plain holder for one footer logo entry's image, title, subtitle and root view, together with the
 * template it belongs to.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class FooterLogoViewHolder {
    AsyncImageView image;
    TextView title;
    TextView subTitle;
    View view;

    final FooterLogoTemplate template;

    FooterLogoViewHolder(FooterLogoTemplate template) {
        this.template = template;
    }
}
