package com.zalnera.androidpad.ui.search;

import android.widget.TextView;

/** Views of a mass-library video row. */
class VideoViewHolder {
	TextView titleView;
	TextView hitsView;
	TextView channelView;
	TextView directorView;
	TextView actorView;
	TextView sourceView;
}
