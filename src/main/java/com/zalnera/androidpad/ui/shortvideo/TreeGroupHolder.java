package com.zalnera.androidpad.ui.shortvideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of a group row of the short-video category tree. */
class TreeGroupHolder {

	View container;

	TextView title;

	ImageView icon;

	TreeGroupHolder(TreeAdapter adapter) {
	}
}
