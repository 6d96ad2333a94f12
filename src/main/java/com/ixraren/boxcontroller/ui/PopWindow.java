package com.ixraren.boxcontroller.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixraren.boxcontroller.coreservice.CoreManager;
import com.ixraren.boxcontroller.coreservice.DeviceAdapter;
import com.ixraren.boxcontroller.coreservice.DiscoveredDevice;
import com.ixraren.boxcontroller.coreservice.DeviceEventListener;
import com.ixraren.boxcontroller.coreservice.RemoteDevice;

import java.util.ArrayList;

/**
 * The drop-down list of boxes found on the network, under the title. It keeps the list as
 * discovery replies come in, connects to the box picked (or, on an automatic search, to the box
 * saved from the last connection once it answers), and asks the main handler to update the title
 * (12356 searching, 12357 device title, 12358 name) and the dimming layer (13001 / 13002).
 */
public class PopWindow implements DeviceEventListener {
	private final Activity activity;
	private final TextView anchorView;
	private final Handler handler;
	private final ArrayList<RemoteDevice> devices = new ArrayList<RemoteDevice>();
	private final DeviceAdapter adapter;
	private final PopupWindow popup;
	private boolean autoConnect;

	public PopWindow(Activity activity, TextView deviceNameView, ImageView refreshButton,
			Handler handler) {
		this.activity = activity;
		this.anchorView = deviceNameView;
		this.handler = handler;
		adapter = new DeviceAdapter(activity, devices);
		ListView listView = new ListView(activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				connectTo(devices.get(position));
			}
		});
		popup = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(true);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				PopWindow.this.handler.sendEmptyMessage(13002);
			}
		});
		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchDevices(false);
				showDeviceList(false);
			}
		});
		CoreManager.getInstance().setEventListener(this);
	}

	/**
	 * Starts a new scan with an empty list. With autoConnect the saved box is connected to as soon
	 * as it answers, unless a box is chosen already.
	 */
	public void searchDevices(boolean autoConnect) {
		this.autoConnect = autoConnect;
		CoreManager manager = CoreManager.getInstance();
		if (!manager.isConnectable()) {
			return;
		}
		manager.stopScan();
		devices.clear();
		RemoteDevice current = manager.getCurrentDevice();
		if (current != null && manager.isDeviceFound()) {
			devices.add(current);
		}
		adapter.notifyDataSetChanged();
		if (!manager.isDeviceFound()) {
			handler.sendEmptyMessage(12356);
		}
		manager.startScan();
	}

	/**
	 * Drops the list down under the title; with rescan a new search starts first.
	 */
	public void showDeviceList(boolean rescan) {
		if (rescan) {
			searchDevices(false);
		}
		if (!popup.isShowing() && anchorView.getWindowToken() != null) {
			popup.showAsDropDown(anchorView);
			handler.sendEmptyMessage(13001);
		}
	}

	public void refreshDeviceList() {
		adapter.notifyDataSetChanged();
	}

	public void dismiss() {
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}

	private void connectTo(RemoteDevice device) {
		dismiss();
		CoreManager manager = CoreManager.getInstance();
		if (device == manager.getCurrentDevice() && device.isConnected()) {
			return;
		}
		for (RemoteDevice d : devices) {
			d.setConnected(false);
		}
		adapter.notifyDataSetChanged();
		manager.stopScan();
		manager.setCurrentDevice(device);
		manager.sendMessage(105, null);
	}

	/**
	 * A box answers every broadcast, so a box already listed is skipped. A box whose name another
	 * listed box has gets the next index.
	 */
	@Override
	public void onDeviceFound(DiscoveredDevice device) {
		int sameName = 0;
		for (RemoteDevice d : devices) {
			if (d.isSameDevice(device)) {
				return;
			}
			if (d.getName() != null && d.getName().equals(device.getName())) {
				sameName++;
			}
		}
		if (sameName > 0) {
			device.setIndex(sameName + 1);
		}
		devices.add(device);
		adapter.notifyDataSetChanged();
		handler.sendEmptyMessage(12357);
		handler.sendEmptyMessage(12358);

		CoreManager manager = CoreManager.getInstance();
		if (autoConnect && manager.getCurrentDevice() == null && device.isSameDevice(manager.getSavedDevice())) {
			autoConnect = false;
			manager.stopScan();
			manager.setCurrentDevice(device);
			manager.sendMessage(105, null);
		}
	}

	@Override
	public void onDeviceLost() {
		handler.sendEmptyMessage(12357);
		handler.sendEmptyMessage(12358);
	}

	@Override
	public void onDeviceNameChanged(Message msg) {
		String name = msg.getData().getString("deviceName");
		String ipAddress = msg.getData().getString("ipAddress");
		for (RemoteDevice d : devices) {
			if (d.getAddress() != null && d.getAddress().getHostAddress().equals(ipAddress)) {
				d.setName(name);
			}
		}
		adapter.notifyDataSetChanged();
		Message update = handler.obtainMessage(12358);
		update.setData(msg.getData());
		handler.sendMessage(update);
	}
}
