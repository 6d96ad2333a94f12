package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Holds one live match row's views; nothing is filled here, so callers assign each field.
 */
class SportsLiveItemHolder {
	TextView titleText;
	TextView titleText2;
	TextView teamOneScore;
	TextView teamTwoScore;
	TextView status;
	AsyncImageView teamOneLogo;
	AsyncImageView teamTwoLogo;
	TextView teamOne;
	TextView teamTwo;
	View teamOneLayout;
	View teamTwoLayout;
	View statusLayout;
	View gameTitle;
	ImageView statusIcon;
	TextView extraText;

	SportsLiveItemHolder() {
	}
}
