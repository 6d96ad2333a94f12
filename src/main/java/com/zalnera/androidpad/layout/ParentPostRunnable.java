package com.zalnera.androidpad.layout;

import android.view.View;

/**
 * Run once the volume icon's parent is laid out: the volume bar stands over the icon, starting
 * hidden (the icon shows it).
 */
class ParentPostRunnable implements Runnable {

	private final VideoPlayerController controller;

	private final View icon;

	ParentPostRunnable(VideoPlayerController controller, View icon) {
		this.controller = controller;
		this.icon = icon;
	}

	@Override
	public void run() {
		if (controller.volumeSeekBar != null) {
			controller.volumeSeekBar.setX(icon.getLeft() + (icon.getWidth() - controller.volumeSeekBar.getWidth()) / 2f);
			controller.volumeSeekBar.setVisibility(View.GONE);
		}
	}
}
