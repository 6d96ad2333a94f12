package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.CountDownTimerView;

/** The views of one favorite_list_item row, kept as the row's tag by FavoriteAdapter. */
class ItemHolder {
	AsyncImageView icon;
	TextView title;
	CheckBox checkBox;
	TextView desc;
	TextView total;
	TextView act;
	ImageView hint;
	View liveInfo;
	TextView startTime;
	CountDownTimerView countDown;
}
