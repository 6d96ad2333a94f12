package com.zalnera.androidpad.ui.dmc;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalnera.dlna.dmc.DMCService;

import java.util.ArrayList;

/**
 * Once the DLNA controller service is bound, the render list shows the renderers it knows and
 * follows the ones it finds or loses later.
 */
class RenderServiceConnection implements ServiceConnection {

	private final DetailRenderListPopup popup;

	RenderServiceConnection(DetailRenderListPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		popup.service = ((ServiceBinder) binder).getService();
		popup.adapter = new RemoteListAdapter(popup.activity, new ArrayList(popup.service.getDevices()));
		popup.listView.setAdapter(popup.adapter);
		popup.activity.registerReceiver(popup.deviceReceiver, new IntentFilter(DMCService.ACTION_DMC));
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		popup.service = null;
	}
}
