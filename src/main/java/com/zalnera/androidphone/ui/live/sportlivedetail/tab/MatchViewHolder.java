/*
 * Caches the date, host, score and guest views of one ranking match row.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.tab;

import android.widget.TextView;

class MatchViewHolder {
	
	MatchViewHolder(RankFragment rankFragment) {
		
		this.rankFragment = rankFragment;
		
	}
	
	TextView date;
	TextView host;
	TextView score;
	TextView guest;
	
	final RankFragment rankFragment;
}
