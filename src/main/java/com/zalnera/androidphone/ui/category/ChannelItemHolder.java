/*
 * Holds the views of one channel cell together with the ChannelInfo bound to it, including the
 * poster, text fields, tag view and icon layout.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.IconLayout;

public class ChannelItemHolder {
    public View itemView;
    public AsyncImageView posterImage;
    public TextView titleView;
    public TextView subtitleView;
    public TextView countView;
    public ChannelInfo channelInfo;

    IconLayout iconLayout;

    public TextView tagView;
}
