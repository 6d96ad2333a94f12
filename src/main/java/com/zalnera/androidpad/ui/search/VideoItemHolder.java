package com.zalnera.androidpad.ui.search;

import android.widget.TextView;

/** Views of a video result row. */
class VideoItemHolder {
	TextView nameView;
	TextView hot;
	TextView desc;
}
