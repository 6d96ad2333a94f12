/*
 * Holds the image and title views of one popular character cell, plus the template it belongs to.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class PopularCharacterHolder {
    public AsyncImageView imageView;
    public TextView titleView;

    final PopularCharacterTemplate template;

    PopularCharacterHolder(PopularCharacterTemplate template) {
        this.template = template;
    }
}
