package com.zalnera.androidphone.ui.videoplayer.layout;

/**
 * Sets the panorama renderer's eye size again on the GL thread, after the double-screen mode
 * changed.
 */
class VRSurfaceSizeTask implements Runnable {

	private final VRSurfaceView view;

	VRSurfaceSizeTask(VRSurfaceView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.applySize();
	}
}
