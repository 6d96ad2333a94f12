package com.zalnera.androidpad.ui.category;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.util.imageloader.AsyncImageView;

/** Views of a channel cell of a category list, and the channel it shows. */
public class CategoryViewHolder {
	public AsyncImageView imageView;
	public TextView subtitleView;
	public ImageView badgeView;
	public TextView titleView;
	public TextView descView;
	public ImageView frameView;
	public ChannelInfo2 channelInfo;
}
