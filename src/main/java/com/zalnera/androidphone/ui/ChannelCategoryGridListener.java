/*
 * Saves the channel order through saveChannels each time a drag ends; the start of a drag needs no
 * action.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.GridView;

import com.zalnera.androidphone.ui.category.DragListener;

class ChannelCategoryGridListener implements DragListener {
	
	final ChannelCategoryActivity activity;
	
	ChannelCategoryGridListener(ChannelCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDragStart(GridView parent, View view, int position) {
	}

	@Override
	public void onDragEnd(GridView parent, View view, int position) {
		activity.saveChannels();
	}

}
