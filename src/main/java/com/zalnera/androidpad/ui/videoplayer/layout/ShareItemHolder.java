package com.zalnera.androidpad.ui.videoplayer.layout;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one row of the share-target grid (VideoShareGridViewAdapter). */
class ShareItemHolder {
	ImageView icon;
	TextView label;
}
