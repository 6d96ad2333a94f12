package com.zalnera.androidpad.ui.category;

import android.widget.ImageView;
import android.widget.TextView;

/** Views of a category group's header. */
class GroupHolder {
	TextView title;
	ImageView arrow;

	GroupHolder(CategoryGridAdapter adapter) {
	}
}
