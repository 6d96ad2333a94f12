/*
 * Caches ranking group header views. The column views are used for standings headers; hostName,
 * guestName and score are used for match-list headers.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.tab;

import android.view.View;
import android.widget.TextView;

class RankGroupViewHolder {

	RankGroupViewHolder(RankFragment rankFragment) {
		this.rankFragment = rankFragment;
	}
	
	TextView groupName;
	View teamNameView;
	View winRateView;
	View drawView;
	View pointView;
	TextView hostName;
	TextView guestName;
	TextView score;
	
	final RankFragment rankFragment;
}
