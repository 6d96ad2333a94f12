package com.zalnera.androidpad.ui.dmc;

import android.widget.TextView;

/** A renderer row's views, kept in the row's tag. */
class RemoteListItemWrapper {

	TextView textView;

	RemoteListItemWrapper(RemoteListAdapter adapter) {
	}
}
