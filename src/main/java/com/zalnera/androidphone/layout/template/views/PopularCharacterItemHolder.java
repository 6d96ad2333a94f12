/*
 * Holds the views of one popular character row: image, title, subtitle, a mark image and a line
 * view, together with the owning template.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class PopularCharacterItemHolder {
    public AsyncImageView imageView;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView markView;
    public View lineView;

    final PopularCharacterTemplate template;

    PopularCharacterItemHolder(PopularCharacterTemplate template) {
        this.template = template;
    }
}
