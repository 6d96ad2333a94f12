package com.zalnera.androidpad.ui.check;

import android.widget.ArrayAdapter;

/** The lines of the check screen: one message a unit, as the results come in. */
class CheckAdapter extends ArrayAdapter<String> {

	CheckAdapter(CheckActivity activity) {
		super(activity, android.R.layout.simple_list_item_1, activity.resultList);
	}
}
