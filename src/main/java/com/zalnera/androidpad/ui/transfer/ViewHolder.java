/*
 * A holder with no logic: the code that builds a transfer history row fills these six views and
 * reads them back when binding.
 */
package com.zalnera.androidpad.ui.transfer;

import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/** Views of a transfer history row. */
class ViewHolder {
	AsyncImageView channelImage;
	TextView channelName;
	AsyncImageView thumbnail;
	TextView titleText;
	ProgressBar progressBar;
	CheckBox checkBox;
}
