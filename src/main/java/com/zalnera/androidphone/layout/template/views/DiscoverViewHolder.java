/*
 * Holds the views of one discover row along with its owning template. Unlike the other holders it
 * has no bind method, so its view fields must be assigned by callers.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

public class DiscoverViewHolder {
	public AsyncImageView poster;
	public ImageView rightIcon;
	public ImageView leftIcon;
	public TextView titleView;
	public TextView subtitleView;
	public View divider;
	
	final DiscoverTemplate template;
	
	public DiscoverViewHolder (DiscoverTemplate template) {
		this.template = template;
	}
	
}
