package com.zalnera.androidpad.ui.recommend;

import android.view.View;
import android.widget.TextView;

/** The two records of a page of the recent row. */
class RecentViewHolder {

	final RecommendRecentAdapter adapter;

	View leftContainer;
	TextView leftTitle;
	TextView leftTime;
	View rightContainer;
	TextView rightTitle;
	TextView rightTime;

	RecentViewHolder(RecommendRecentAdapter adapter) {
		this.adapter = adapter;
	}
}
