package com.zalnera.androidpad.ui.history;

import android.view.View;
import android.widget.TextView;

/** The views of one row of the history dialog's list (video_history_list_item), kept in the row's tag. */
class DialogViewHolder {

	final VideoHistoryDialogAdapter adapter;
	TextView titleView;
	TextView playTimeView;
	TextView infoView;
	TextView statusView;
	View deleteView;

	DialogViewHolder(VideoHistoryDialogAdapter adapter) {
		this.adapter = adapter;
	}
}
