/*
 * Once the fly animation ends, reports the added task to the detail view's dataSource when one is
 * set.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

class NumDramaFlyEndCallback implements FlyEndCallback {
	final NumDramaFlyCallback owner;

	NumDramaFlyEndCallback(NumDramaFlyCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onFinished() {
		if (owner.numDramaView.dataSource != null) {
			owner.numDramaView.dataSource.onTaskAdded();
		}
	}
}
