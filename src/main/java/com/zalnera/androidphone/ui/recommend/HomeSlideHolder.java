/*
 * View holder for one home slide page, keeping its image, title and time views together with the
 * adapter that built it.
 */
package com.zalnera.androidphone.ui.recommend;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class HomeSlideHolder {
    HomeSlideHolder(HomeSlidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    public AsyncImageView image;

    public TextView title;

    public TextView time;

    final HomeSlidePagerAdapter adapter;

}
