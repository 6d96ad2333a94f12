/*
 * Holds the views of one row in the number-grid list, with the same fields as
 * ShortDramaViewHolder, plus a reference back to the owning detail view.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.IconLayout;

class NumDramaViewHolder {
	TextView dramaName;
	TextView time;
	AsyncImageView image;
	RelativeLayout container;
	ImageView downloadIcon;
	IconLayout iconLayout;
	LinearLayout playNumLayout;
	ImageView playNumImage;
	TextView watchNum;
	final NumDramaSerialsDetailView numDramaView;

	NumDramaViewHolder(NumDramaSerialsDetailView view) {
		this.numDramaView = view;
	}
}
