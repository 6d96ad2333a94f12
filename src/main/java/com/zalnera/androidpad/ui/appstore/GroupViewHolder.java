package com.zalnera.androidpad.ui.appstore;

import android.widget.TextView;

/** The title of one category group of the category list. */
class GroupViewHolder {
	TextView title;

	GroupViewHolder(AppChinaCategoryAdapter adapter) {
	}
}
