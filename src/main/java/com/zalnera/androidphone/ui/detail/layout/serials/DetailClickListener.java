package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;

/**
 * Closes the detail dialog through component, and skips them while component is null.
 */
class DetailClickListener implements View.OnClickListener {
	final DramaSerialsDetailView view;

	DetailClickListener(DramaSerialsDetailView detailView) {
		this.view = detailView;
	}

	@Override
	public void onClick(View view) {
		if (this.view.component != null) {
			this.view.component.dismissDialog();
		}
	}
}
