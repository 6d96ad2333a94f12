package com.zalnera.androidpad.layout;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * The views of one cell of a grid row: rank medal and number, poster, stars and title.
 */
class GridItemHolder {
	ImageView rankIcon;
	TextView rankText;
	AsyncImageView poster;
	RatingBar ratingBar;
	TextView title;
	EllipsizingTextView ellipsizedTitle;
}
