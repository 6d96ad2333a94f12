/*
 * After the fly animation ends, tells the detail view's dataSource that a task was added, if a
 * dataSource is set.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

class NumDramaChildFlyEndCallback implements FlyEndCallback {
	final NumDramaChildFlyCallback owner;

	NumDramaChildFlyEndCallback(NumDramaChildFlyCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onFinished() {
		if (owner.numDramaView.dataSource != null) {
			owner.numDramaView.dataSource.onTaskAdded();
		}
	}
}
