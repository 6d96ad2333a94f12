package com.zalnera.androidpad.ui.shortvideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of a child row of the short-video category tree. */
class TreeChildHolder {

	View container;

	TextView title;

	ImageView icon;

	TreeChildHolder(TreeAdapter adapter) {
	}
}
