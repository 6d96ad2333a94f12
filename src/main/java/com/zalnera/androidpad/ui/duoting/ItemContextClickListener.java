/*
 * Answers the mobile-network confirm raised for one recommendation. It keeps the context and the
 * recommendation it was built with, so a positive answer can start the partner's player for
 * exactly that item.
 */
package com.zalnera.androidpad.ui.duoting;

import android.content.Context;
import android.content.DialogInterface;

import com.lannorix.minifm.activities.DTPlayerActivity;
import com.lannorix.minifm.model.Recommend;
import com.zalnera.android.data.statistics.StatisticsAgent;

/** The mobile-network confirm of a tapped recommendation: agreed, it plays and the tap is counted. */
class ItemContextClickListener implements DialogInterface.OnClickListener {

	private final Context context;
	private final Recommend recommend;

	ItemContextClickListener(DuotingAdapter adapter, Context context, Recommend recommend) {
		this.context = context;
		this.recommend = recommend;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button acts; any other button leaves playback off and counts nothing.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			DTPlayerActivity.playRecommend(context, recommend);
			StatisticsAgent.onEvent(context, "duoting_item_click", recommend.getType());
		}
	}
}
