package com.zalnera.androidpad.ui.ms.dmc;

/**
 * Keeps the renderer screen from taking the renderer's progress while the user drags the bar.
 */
class ProgressListener {

	private final DMCControllerActivity activity;

	ProgressListener(DMCControllerActivity activity) {
		this.activity = activity;
	}

	void onDragStart() {
		activity.progressDragging = true;
	}

	void onDragEnd() {
		activity.progressDragging = false;
	}
}
