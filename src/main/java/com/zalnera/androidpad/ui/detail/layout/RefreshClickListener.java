/*
 * Reloads the Douban posts for the Douban id of the view's current detail info; before that info
 * is set, a click does nothing.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.view.View;

/** Loads the Douban posts again. */
class RefreshClickListener implements View.OnClickListener {

	private final RecommonView view;

	RefreshClickListener(RecommonView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.detailInfo != null) {
			view.loadRecommend(view.detailInfo.getDoubanId());
		}
	}
}
