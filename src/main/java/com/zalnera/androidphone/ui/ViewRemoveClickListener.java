/*
 * Removes the clicked view itself from the stored RelativeLayout, so it is set on views placed
 * directly in that layout.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.RelativeLayout;

class ViewRemoveClickListener implements View.OnClickListener {
	
	final VideoPlayerFragmentActivity activity;
	final RelativeLayout layout;
	
	ViewRemoveClickListener(VideoPlayerFragmentActivity activity,RelativeLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		layout.removeView(v);
	}

}
