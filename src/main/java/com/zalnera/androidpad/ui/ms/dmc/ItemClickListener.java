/*
 * Closes the episode panel, then, on the renderer screen with a loader, asks that loader for the
 * episode at the tapped position.
 */
package com.zalnera.androidpad.ui.ms.dmc;

import android.view.View;
import android.widget.AdapterView;

/**
 * An episode picked in the episode panel plays on the renderer.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final DMCControllerBase controls;

	ItemClickListener(DMCControllerBase controls) {
		this.controls = controls;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The panel closes even when nothing gets loaded.
		controls.setSelectVisible(false);
		// Loading needs a current item to take the episode from and the renderer activity as
		// context; otherwise the tap only closes the panel.
		if (controls.playerState != null && controls.playerState.playItem != null
				&& controls.getContext() instanceof DMCControllerActivity) {
			DMCControllerActivity activity = (DMCControllerActivity) controls.getContext();
			if (activity.playInfoLoader != null) {
				controls.showLoading();
				activity.playInfoLoader.load(controls.playerState.playItem.itemAt(position));
			}
		}
	}
}
