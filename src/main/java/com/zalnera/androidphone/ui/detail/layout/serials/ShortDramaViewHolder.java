/*
 * Caches the views of one short-drama row. ShortDramaAdapter fills it when inflating a row and
 * stores it as the row's tag, so recycled rows skip findViewById. shortDramaView points back to
 * the owning view.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.IconLayout;

class ShortDramaViewHolder {
	TextView dramaName;
	TextView time;
	AsyncImageView image;
	RelativeLayout container;
	ImageView downloadIcon;
	IconLayout iconLayout;
	LinearLayout playNumLayout;
	ImageView playNumImage;
	TextView watchNum;
	final ShortDramaSerialsDetailView shortDramaView;

	ShortDramaViewHolder(ShortDramaSerialsDetailView view) {
		this.shortDramaView = view;
	}
}
