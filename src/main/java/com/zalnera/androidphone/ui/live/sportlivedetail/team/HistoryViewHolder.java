/*
 * Holds the five text views of one match-history row, so TeamHistoryAdapter can rebind a reused
 * row without looking its views up again.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.widget.TextView;

class HistoryViewHolder {
	final TeamHistoryFragment historyFragment;
	public TextView seasonName;
	public TextView date;
	public TextView host;
	public TextView vs;
	public TextView guest;

	HistoryViewHolder(TeamHistoryFragment historyFragment) {
		this.historyFragment = historyFragment;
	}
}
