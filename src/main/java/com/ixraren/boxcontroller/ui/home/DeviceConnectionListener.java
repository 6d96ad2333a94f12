/*
 * Receives connection progress from CoreManager, which gets this object in MainActivity.initCore
 * through setEventListener, and shows it in the activity's header and device popup. It shares the
 * activity's disconnectNotified flag with onConnectionChanged, so each lost connection gives at
 * most one disconnected toast, and onConnected resets that flag for the next connection.
 */
package com.ixraren.boxcontroller.ui.home;

import com.ixraren.boxcontroller.coreservice.CoreManager;
import com.ixraren.boxcontroller.coreservice.DeviceCallback;
import com.ixraren.boxcontroller.coreservice.RemoteDevice;
import com.ixraren.boxcontroller.utils.RUtil;

class DeviceConnectionListener implements DeviceCallback {
	final MainActivity activity;

	DeviceConnectionListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConnecting() {
		if (activity.devicePopup != null) {
			activity.devicePopup.dismiss();
		}
		activity.deviceNameView.setText(RUtil.getString(activity,
				"device_connecting"));
	}

	// 连接成功后更新标题和设备列表
	@Override
	public void onConnected(RemoteDevice device) {
		activity.deviceNameView.setText(CoreManager.getInstance()
				.getDeviceName());

		if (activity.devicePopup != null) {
			activity.devicePopup.refreshDeviceList();
		}
		activity.showTitleDevice();
		// Re-arms the one-time toast used by onDisconnected and onConnectionChanged.
		activity.disconnectNotified = false;
	}
	
	// 断开连接后处理
	@Override
	public void onDisconnected() {
		if (!activity.disconnectNotified) {// 如果没有发送过断开连接通知，就发
			activity.showToast(RUtil.getString(activity,
					"device_disconnected"));
			activity.disconnectNotified = true;
		}
		if (activity.devicePopup != null) {
			if (activity.coreManager.isConnectable()) {// 可连接时重新搜索设备
				activity.devicePopup.searchDevices(true);
			}
		}
	}
}
