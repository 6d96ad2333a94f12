/*
 * Field-only holder for one category row's views, two of them episode-count labels; it has no
 * methods or logic.
 */
package com.zalnera.androidpad.ui.search;

import android.widget.ImageView;
import android.widget.TextView;

/** Views of a category result row. */
class CategoryViewHolder {
	TextView titleView;
	ImageView iconView;
	ImageView rankIcon;
	TextView actorView;
	TextView directorView;
	TextView scheduleView;
	ImageView followIcon;
	TextView episodeCountView;
	TextView episodeCountView2;
}
