/*
 * Pairs one list item with its playback state: whether it was playing and the saved position.
 * Start, pause and stop playback read and reset these.
 */
package com.zalnera.androidphone.layout.template.views;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;

class CoverPageItem {
	final SlideCover3 cover;
	Module$DlistItem item;
	boolean playing;
	int position;

	CoverPageItem(SlideCover3 cover, Module$DlistItem item) {
		this.cover = cover;
		playing = false;
		position = 0;
		this.item = item;
	}
}
