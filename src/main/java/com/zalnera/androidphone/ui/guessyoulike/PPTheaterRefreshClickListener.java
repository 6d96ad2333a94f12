/*
 * Reloads the fragment's data when the empty view is tapped. loadData does nothing while loading
 * is true.
 */
package com.zalnera.androidphone.ui.guessyoulike;

import android.view.View;

class PPTheaterRefreshClickListener implements View.OnClickListener {
	final PPTheaterMomentFragment fragment;

	PPTheaterRefreshClickListener(final PPTheaterMomentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadData();
	}
}
