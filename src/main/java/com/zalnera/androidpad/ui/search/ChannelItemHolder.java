package com.zalnera.androidpad.ui.search;

import android.widget.TextView;

/** Views of a channel result row. */
class ChannelItemHolder {
	TextView nameView;
	TextView channelType;
	TextView details;
	TextView channelArea;
	TextView channelOldId;
	TextView desc;
}
