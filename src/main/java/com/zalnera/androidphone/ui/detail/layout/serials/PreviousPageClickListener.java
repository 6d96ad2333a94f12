/*
 * Jumps the serials list to the first item of a page, using the page's beginTitle.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;

import com.zalnera.androidphone.ui.detail.logic.PageInfo;

class PreviousPageClickListener implements View.OnClickListener {
	final BaseSerialsDetailView view;
	final PageInfo page;

	PreviousPageClickListener(BaseSerialsDetailView view, PageInfo page) {
		this.view = view;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (view.serialsList != null) {
			// Page titles are 1-based, list positions 0-based
			int position = Integer.valueOf(page.beginTitle);
			// A title of "41" selects position 40, and a title of 0 or less is ignored. A
			// non-numeric title makes Integer.valueOf throw NumberFormatException.
			if (position > 0) {
				view.serialsList.setSelection(position - 1);
			}
		}
	}
}
