package com.zalnera.androidtv.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.layout.EllipsizingTextView;

/** The views of one poster of a TVListGridViewAdapter row, kept in the poster's tag. */
final class struct {
	TextView subTip;
	ImageView rankImage;
	TextView rankText;
	AsyncImageView posterImage;
	TextView title;
	EllipsizingTextView shortTitle;
	TextView timeText;
}
