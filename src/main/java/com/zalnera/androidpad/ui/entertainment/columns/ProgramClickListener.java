package com.zalnera.androidpad.ui.entertainment.columns;

import android.view.View;

import com.zalnera.android.data.model.ProgramItem;
import com.zalnera.android.data.model.ProgramList;

/** A tap on a column's programme: it opens as its kind says (detail page, player, outside link). */
class ProgramClickListener implements View.OnClickListener {

	private final NewMyChannelDetailColumnsAdapter adapter;
	private final ProgramItem item;
	private final ProgramList section;

	ProgramClickListener(NewMyChannelDetailColumnsAdapter adapter, ProgramItem item, ProgramList section) {
		this.adapter = adapter;
		this.item = item;
		this.section = section;
	}

	@Override
	public void onClick(View v) {
		adapter.openProgram(adapter.context, adapter.viewFrom, item, section);
	}
}
