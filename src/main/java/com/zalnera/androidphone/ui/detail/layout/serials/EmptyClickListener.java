/*
 * Click listener that does nothing, and holds the detail view it was built for.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	final DramaSerialsDetailView view;

	EmptyClickListener(DramaSerialsDetailView detailView) {
		this.view = detailView;
	}

	@Override
	public void onClick(View v) {
	}

}
