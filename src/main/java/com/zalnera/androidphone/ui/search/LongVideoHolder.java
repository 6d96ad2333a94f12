package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.IconLayout;

/**
 * Cached child views of a long-video row; introView is trimmed by IntroPreDrawListener.
 */
class LongVideoHolder {
	AsyncImageView coverView;
	TextView titleView;
	TextView subtitleView;
	View divider;
	TextView headerText;
	TextView tagView;
	TextView scoreView;
	TextView playCountView;
	View scoreLayout;
	TextView infoView;
	View contentLayout;
	TextView introView;
	View liveLayout;
	View starLayout;
	GridView gridView;
	View headerLayout;
	View footerLayout;
	IconLayout iconLayout;
}
