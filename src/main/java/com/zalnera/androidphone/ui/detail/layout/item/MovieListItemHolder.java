/*
 * Stored as a list row's tag, so MovieListSelectAdapter can reach the container, icon layout,
 * title and image of a reused row without new lookups.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.IconLayout;

final class MovieListItemHolder {
    final ChannelMovieListSelectView adapter;
    View container;
    IconLayout iconLayout;
    TextView dramaName;
    AsyncImageView image;

    MovieListItemHolder(ChannelMovieListSelectView adapter) {
        this.adapter = adapter;
    }
}
