/*
 * Caches one tidbit row's image, title and mark views; TidbitAdapter stores it as the row's tag.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.tab;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class TidbitViewHolder {

	TidbitViewHolder(TidbitFragment tidbitFragment) {
		this.tidbitFragment = tidbitFragment;
	}

	public AsyncImageView image;
	public TextView title;
	public TextView mark;
	
	final TidbitFragment tidbitFragment;
}
