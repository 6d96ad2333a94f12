package com.zalnera.androidpad.ui.ms.dmc;

/**
 * Told when the user picks another renderer in the controls' device panel.
 */
public interface PlayCallback {
	void onRenderSelected(DMCRenderItem device);
}
