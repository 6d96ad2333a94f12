/*
 * Resets the star dialog to the unfiltered list when the all-stars button is clicked: empty
 * keyword, first page, replacing load, button hidden.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

class StarListClearListener implements View.OnClickListener {
	
	final StarListDialog dialog;

	StarListClearListener(StarListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.keyword = "";
		dialog.pageIndex = 1;
		dialog.clearOnLoad = true;
		dialog.loadStarList(dialog.keyword);
		dialog.allStarsView.setVisibility(View.GONE);
	}
}
