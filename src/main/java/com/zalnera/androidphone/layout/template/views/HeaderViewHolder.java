/*
 * Holder that ties a header row's root view, image view and image URL to the header template that
 * owns it.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.util.imageloader.AsyncImageView;

class HeaderViewHolder {

    final HeaderTemplate template;

    View view;

    AsyncImageView imageView;

    String url;

    HeaderViewHolder(HeaderTemplate template) {
        this.template = template;
    }

}
