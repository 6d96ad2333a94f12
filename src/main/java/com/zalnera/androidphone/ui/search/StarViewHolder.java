/*
 * Caches a star row's photo, name and description views, kept in the row's tag for reuse.
 */
package com.zalnera.androidphone.ui.search;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class StarViewHolder {
	
	AsyncImageView photoView;
	
	TextView nameView;
	
	TextView descView;
}
