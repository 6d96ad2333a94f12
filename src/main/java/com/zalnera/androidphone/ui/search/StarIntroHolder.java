/*
 * Groups the picture, text and expandable description views of a star's intro row with the list
 * adapter given at construction; it has no behaviour.
 */
package com.zalnera.androidphone.ui.search;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.ui.detail.dialog.ExpandTexView;

class StarIntroHolder {
	
	final SearchResultListAdapter adapter;
	
	StarIntroHolder(SearchResultListAdapter adapter) {
		this.adapter = adapter;
	}
	
	AsyncImageView picView;
	TextView nameView;
	TextView locationView;
	ExpandTexView descTx;
	TextView workView;
	TextView brithdayView;
	TextView showMoreTx;
}
