package com.zalnera.androidtv.ui.sport;

import android.widget.TextView;

/** The texts of the sports list's float window: a match's season, round, type and time, or a label. */
final class PopupViewHolder {
	final TVSportsListActivity activity;
	TextView seasonText;
	TextView roundText;
	TextView typeText;
	TextView timeText;
	TextView messageText;

	PopupViewHolder(TVSportsListActivity activity) {
		this.activity = activity;
	}
}
