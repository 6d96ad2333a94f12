/*
 * Closes the star dialog when its close icon is clicked, with no other state reset.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

class StarListDismissListener implements View.OnClickListener {

	final StarListDialog dialog;
	
	StarListDismissListener(StarListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
