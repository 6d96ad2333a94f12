package com.zalnera.androidpad.ui.ms.dmc;

/**
 * Keeps the renderer screen from taking the renderer's volume while the user drags the bar, and
 * shows the volume reached.
 */
class VolumeListener {

	private final DMCControllerActivity activity;

	VolumeListener(DMCControllerActivity activity) {
		this.activity = activity;
	}

	void onDragStart() {
		activity.volumeDragging = true;
	}

	void onDragEnd() {
		activity.volumeDragging = false;
		activity.updateVolumeIcon();
	}
}
