package com.zalnera.androidtv.ui.detail;

/** Scrolls the episode panel's page buttons so that the checked page's button is in sight. */
final class ScrollRunnable implements Runnable {
	private final TVDetailSubview subview;
	private final int target;

	ScrollRunnable(TVDetailSubview subview, int target) {
		this.subview = subview;
		this.target = target;
	}

	@Override
	public void run() {
		subview.horizontalList.smoothScrollTo(target, 0);
	}
}
