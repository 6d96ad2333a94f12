/*
 * Holds a statistic row's title and values container; StatisticAdapter stores it as the row tag.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.widget.LinearLayout;
import android.widget.TextView;

class StatisticViewHolder {
	
	TextView title;
	LinearLayout values;

	final LivePlayerStatisticView statisticView;
	
	StatisticViewHolder(LivePlayerStatisticView statisticView) {
		this.statisticView = statisticView;
	}

}
