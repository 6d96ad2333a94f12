/*
 * Handles two broadcasts for the picture viewer. A picture change redraws the pager and passes the
 * new picture count to the page listener. A renderer change rebuilds devices from
 * DMCUIReceiver.renderers and updates the adapter and bottom bar. Other actions are ignored.
 */
package com.zalnera.androidpad.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.androidpad.ui.ms.dmc.DMCRenderItem;
import com.zalnera.androidpad.ui.ms.dmc.DMCUIReceiver;

/**
 * Renderers came or went (the device list is rebuilt, with this device last), or the pictures
 * were read again (the pager shows them).
 */
class DmcBroadcastReceiver extends BroadcastReceiver {

	private final LocalResourcePictureShowActivity activity;

	DmcBroadcastReceiver(LocalResourcePictureShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (LocalPictureLoader.ACTION_PICTURE_CHANGE.equals(action)) {
			activity.pagerAdapter.notifyDataSetChanged();
			activity.pageChangeListener.setTotalCount(activity.paths.size());
			return;
		}
		if ("com.zalnera.androidpad.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED".equals(action)) {
			activity.devices.clear();
			// The local "mylocal" entry is added only when at least one renderer is known; with
			// none, the list stays empty instead of holding just this device.
			if (!DMCUIReceiver.renderers.isEmpty()) {
				activity.devices.addAll(DMCUIReceiver.renderers);
				activity.devices.add(new DMCRenderItem("mylocal", context.getString(com.zalnera.androidpad.R.string.this_device)));
			}
			if (activity.deviceAdapter != null) {
				activity.deviceAdapter.notifyDataSetChanged();
			}
			activity.updateBottomBar(!activity.deviceListShown);
		}
	}
}
