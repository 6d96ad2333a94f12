/*
 * Scrolls the serials list to the row where a page begins.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;

import com.zalnera.androidphone.ui.detail.logic.PageInfo;

class SelectPageClickListener implements View.OnClickListener {
	final BaseSerialsDetailView view;
	final PageInfo page;

	SelectPageClickListener(BaseSerialsDetailView view, PageInfo page) {
		this.view = view;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		// Page index 2 gives (2*40)/5 = row 16. Nothing happens while the list is unset.
		if (view.serialsList != null) {
			// 40 items per page, 5 items per list row
			view.serialsList.setSelection((page.index * 40) / 5);
		}
	}
}
