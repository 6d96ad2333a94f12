/*
 * Keeps the title view of one group row for reuse.
 */
package com.zalnera.androidpad.ui.ms;

import android.widget.TextView;

class GroupHolder {
	TextView titleView;

	GroupHolder(MsControlerExpandableListAdapter adapter) {
	}
}
