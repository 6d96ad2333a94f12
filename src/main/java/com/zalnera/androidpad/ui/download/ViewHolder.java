package com.zalnera.androidpad.ui.download;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/** Row views of the media-server download list and of the app and game folder. */
class ViewHolder {
	AsyncImageView thumbnail;
	TextView title;
	TextView titleText;
	TextView sizeText;
	CheckBox checkBox;
	Button actionButton;
}
