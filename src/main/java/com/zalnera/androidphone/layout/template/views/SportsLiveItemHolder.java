package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Holds one live match row's views; nothing is filled here, so callers assign each field. The
 * names do not say what each holds: the types are those SportRecommendTemplate.buildView finds.
 */
class SportsLiveItemHolder {
	TextView titleText;
	TextView titleText2;
	TextView teamOneScore;
	View teamTwoScore;
	TextView status;
	TextView teamOneLogo;
	View teamTwoLogo;
	TextView teamOne;
	ImageView teamTwo;
	TextView teamOneLayout;
	View teamTwoLayout;
	AsyncImageView statusLayout;
	View gameTitle;
	AsyncImageView statusIcon;
	TextView extraText;

	SportsLiveItemHolder() {
	}
}
