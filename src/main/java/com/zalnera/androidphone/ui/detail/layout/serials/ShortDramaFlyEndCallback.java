/*
 * Once the fly animation ends, reports the added task to the short-drama view's dataSource when
 * one is set.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

class ShortDramaFlyEndCallback implements FlyEndCallback {
	final ShortDramaFlyCallback owner;

	ShortDramaFlyEndCallback(ShortDramaFlyCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onFinished() {
		if (owner.shortDramaView.dataSource != null) {
			owner.shortDramaView.dataSource.onTaskAdded();
		}
	}
}
