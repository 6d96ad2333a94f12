/*
 * Handles a tap in the renderer list: the tapped device's uuid becomes the current target, the
 * list is hidden, the bottom bar is updated and the current picture is cast.
 */
package com.zalnera.androidpad.ui.download;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.androidpad.ui.ms.dmc.DMCRenderItem;

/** A device picked: pictures go to it from now on (or stay here), starting with this one. */
class DeviceItemClickListener implements AdapterView.OnItemClickListener {

	private final LocalResourcePictureShowActivity activity;

	DeviceItemClickListener(LocalResourcePictureShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DMCRenderItem device = (DMCRenderItem) parent.getItemAtPosition(position);
		// Activity and adapter each keep their own currentUdn, so both are set before
		// notifyDataSetChanged redraws the list.
		activity.currentUdn = device.uuid;
		activity.deviceAdapter.currentUdn = device.uuid;
		activity.deviceAdapter.notifyDataSetChanged();
		activity.deviceList.setVisibility(View.GONE);
		activity.deviceListShown = false;
		activity.updateBottomBar(true);
		activity.castCurrentPicture();
	}
}
