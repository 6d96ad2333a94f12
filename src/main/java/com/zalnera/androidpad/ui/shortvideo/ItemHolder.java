package com.zalnera.androidpad.ui.shortvideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of the category list.
 */
class ItemHolder {
	View container;
	ImageView icon;
	TextView title;
}
