package com.zalnera.androidpad.ui.rank;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of the rank list.
 */
class ItemHolder {
	TextView rankText;
	TextView titleText;
	TextView subtitleText;
	ImageView trendIcon;
}
