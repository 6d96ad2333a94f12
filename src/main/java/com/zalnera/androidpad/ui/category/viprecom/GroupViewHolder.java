package com.zalnera.androidpad.ui.category.viprecom;

import android.widget.TextView;

/** The text of a category row of the tree. */
class GroupViewHolder {
	TextView text;

	GroupViewHolder(TreeAdapter adapter) {
	}
}
