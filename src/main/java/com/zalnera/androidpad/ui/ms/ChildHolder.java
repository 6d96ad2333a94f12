/*
 * Keeps the title, arrow and delete views of one child row, so each view is looked up once.
 */
package com.zalnera.androidpad.ui.ms;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ChildHolder {
	TextView titleView;
	ImageView arrowView;
	View deleteView;

	ChildHolder(MsControlerExpandableListAdapter adapter) {
	}
}
