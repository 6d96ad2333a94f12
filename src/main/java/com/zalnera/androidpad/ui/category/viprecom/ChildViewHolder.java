package com.zalnera.androidpad.ui.category.viprecom;

import android.widget.TextView;

/** The text of a sub-category row of the tree. */
class ChildViewHolder {
	TextView text;

	ChildViewHolder(TreeAdapter adapter) {
	}
}
