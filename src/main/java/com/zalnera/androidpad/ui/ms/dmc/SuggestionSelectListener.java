package com.zalnera.androidpad.ui.ms.dmc;

/**
 * The answer of the renderer list: a renderer was chosen (and the controller opened on it), or
 * the choice was cancelled or impossible, so the caller plays on this device.
 */
public interface SuggestionSelectListener {
	void onCancel();

	void onSelected(DMCRenderItem device);
}
