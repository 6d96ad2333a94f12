package com.zalnera.androidpad.ui.unicom.china;

import android.view.View;

/** The carrier's result is read from the page: the page is hidden while its worker keeps it. */
class OrderShowRunnable implements Runnable {

	private final ChinaUnicomOrderActivity activity;

	OrderShowRunnable(ChinaUnicomOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.webView.setVisibility(View.INVISIBLE);
	}
}
