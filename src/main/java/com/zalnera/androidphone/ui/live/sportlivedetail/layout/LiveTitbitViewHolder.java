/*
 * Caches one titbit row's image, title and mark views; LiveTitbitAdapter stores it as the row's
 * tag and reuses it when the row is recycled.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class LiveTitbitViewHolder {
	public TextView title;
	public AsyncImageView image;
	public TextView mark;

	final LiveTitbitView titbitView;
	
	LiveTitbitViewHolder(LiveTitbitView titbitView) {
		this.titbitView = titbitView;
	}
	
}
