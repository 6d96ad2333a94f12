/*
 * Public holder for one item row's image, three text views and two icons, keeping a reference to
 * the item template passed to its constructor.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

public class ItemHolder {
	
	public AsyncImageView image;
	public TextView subtitleText;
	public TextView titleText;
	public TextView extraText;
	public ImageView firstIcon;
	public ImageView secondIcon;
	
	final VipItemTemplate template;
	
	public ItemHolder(VipItemTemplate template) {
		this.template = template;
	}
}
