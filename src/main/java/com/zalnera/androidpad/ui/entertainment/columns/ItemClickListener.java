package com.zalnera.androidpad.ui.entertainment.columns;

import com.zalnera.android.data.model.ProgramItem;
import com.zalnera.android.data.model.ProgramList;

/** A tap on one of a column's programme rows: opened as the column's header programme is. */
class ItemClickListener extends ProgramClickListener {

	ItemClickListener(NewMyChannelDetailColumnsAdapter adapter, ProgramItem item, ProgramList section) {
		super(adapter, item, section);
	}
}
