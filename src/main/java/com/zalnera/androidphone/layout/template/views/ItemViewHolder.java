/*
 * Holder for one title text and icon, tied to the item template passed in.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	
	final VipItemTemplate template;
	
	TextView titleText;
	ImageView icon;
	
	ItemViewHolder(VipItemTemplate template) {
		this.template = template;
	}
}
