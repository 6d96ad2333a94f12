package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.view.View;
import android.widget.AdapterView;

/** A message was clicked: it opens (and counts as read). */
class MsgItemClickListener implements AdapterView.OnItemClickListener {

	private final MsgActivity activity;

	MsgItemClickListener(MsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openItem(activity.getItemAt(position));
	}
}
