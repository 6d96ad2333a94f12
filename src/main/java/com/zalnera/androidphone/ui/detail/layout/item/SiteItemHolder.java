/*
 * Per-row view cache that SiteAdapter sets as a row's tag, holding the logo image and title label
 * for one site.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class SiteItemHolder {
    final ChannelSelectCommonTitle owner;
    AsyncImageView image;
    TextView label;

    SiteItemHolder(ChannelSelectCommonTitle owner) {
        this.owner = owner;
    }
}
