/*
 * Hides the recommend bar when its close button is tapped; GONE also frees the layout space the
 * bar took.
 */
package com.zalnera.androidpad.ui;

import android.view.View;

/** The close button of the recommend bar. */
class VideoViewHolder implements View.OnClickListener {

	private final MainFragmentActivity activity;

	VideoViewHolder(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.recommendBar.setVisibility(View.GONE);
	}
}
