package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.IconLayout;

/**
 * Cached child views of a long-video row; introView is trimmed by IntroPreDrawListener or
 * EllipsizeOnPreDrawListener.
 */
class LongVideoHolder {
	AsyncImageView image;
	TextView titleView;
	TextView tagsView;
	View actLayer;
	TextView actTitleView;
	TextView actView;
	TextView scoreView;
	TextView durView;
	View vtLayout;
	TextView vtView;
	View introLayout;
	TextView introView;
	View downloadView;
	View subLayout;
	GridView subGrid;
	View subMoreView;
	View dividerView;
	IconLayout iconLayout;
}
