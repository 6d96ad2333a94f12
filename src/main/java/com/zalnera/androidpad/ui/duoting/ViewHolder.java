package com.zalnera.androidpad.ui.duoting;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/** The three slots of a radio recommendations row: each a picture, a title and the tappable slot. */
class ViewHolder {

	AsyncImageView image1;
	AsyncImageView image2;
	AsyncImageView image3;
	TextView title1;
	TextView title2;
	TextView title3;
	View item1;
	View item2;
	View item3;

	ViewHolder(DuotingAdapter adapter) {
	}
}
