package com.zalnera.androidpad.ui.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of a recommend group's header. */
class GroupHolder {

	final CmsRecommendAdapter adapter;

	TextView titleView;
	View moreView;
	ImageView arrowView;

	GroupHolder(CmsRecommendAdapter adapter) {
		this.adapter = adapter;
	}
}
