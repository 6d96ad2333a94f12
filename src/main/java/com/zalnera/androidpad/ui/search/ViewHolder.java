/*
 * Plain field holder for one long-video result row: a poster image, text fields for its details,
 * and a grid view.
 */
package com.zalnera.androidpad.ui.search;

import android.widget.GridView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/** Views of a long-video result row. */
class ViewHolder {
	AsyncImageView poster;
	TextView title;
	TextView actorView;
	TextView directorView;
	TextView yearView;
	TextView areaView;
	TextView detailView;
	GridView subItemGrid;
}
