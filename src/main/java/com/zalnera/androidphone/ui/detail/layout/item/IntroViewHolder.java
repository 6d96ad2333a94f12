/*
 * Holds the owning ChannelDetailIntroView and references to a container, image, title and
 * subtitle. The constructor sets only the owner, so the four view fields stay null until other
 * code assigns them.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class IntroViewHolder {
    final ChannelDetailIntroView owner;

    public RelativeLayout container;
    public AsyncImageView image;
    public TextView title;
    public TextView subtitle;

    IntroViewHolder(ChannelDetailIntroView owner) {
        this.owner = owner;
    }
}
