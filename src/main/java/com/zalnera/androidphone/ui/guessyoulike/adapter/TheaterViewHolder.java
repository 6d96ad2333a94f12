/*
 * A plain holder with package-visible fields and no logic; the code that fills it sets each view
 * directly, and nothing here checks that a field was set.
 */
package com.zalnera.androidphone.ui.guessyoulike.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Views of one page of PPTheaterAdapter.
 */
class TheaterViewHolder {
	FrameLayout coverLayout;
	AsyncImageView cover;
	ImageView tagIcon;
	TextView scoreText;
	TextView episodeText;
	TextView titleText;
	TextView playText;
	TextView typeText;
	TextView tipsText;
	View downloadView;
}
