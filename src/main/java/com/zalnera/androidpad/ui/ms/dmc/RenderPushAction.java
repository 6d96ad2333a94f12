package com.zalnera.androidpad.ui.ms.dmc;

import android.content.Intent;

import com.zalnera.androidpad.ui.videoplayer.PlayItem;

/**
 * What the renderer list does with the renderer picked: build the item to push and open the
 * controller on that renderer.
 */
abstract class RenderPushAction {

	final DMCRenderListPopup popup;

	RenderPushAction(DMCRenderListPopup popup) {
		this.popup = popup;
	}

	abstract PlayItem buildItem();

	void onRenderSelected(DMCRenderItem device) {
		PlayItem item = buildItem();
		Intent intent = new Intent(popup.activity, DMCControllerActivity.class);
		intent.putExtra("device", device);
		intent.putExtra("playItem", item);
		popup.activity.startActivity(intent);
		if (popup.callback != null) {
			popup.callback.onSelected(device);
		}
	}
}
