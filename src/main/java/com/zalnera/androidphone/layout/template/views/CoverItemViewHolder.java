/*
 * Caches the child views of one slide page. CoverPagerAdapter.createItemView fills it and stores
 * it as the page view's plain tag.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class CoverItemViewHolder {
	AsyncImageView image;
	TextView leftSubtitle;
	TextView leftTitle;
	RelativeLayout playerContainer;
	TextView title;

	CoverItemViewHolder() {
	}
}
