/*
 * Shows a dropdown of remote devices under an anchor view and reports the user's choice through
 * callbacks. The list is read from the shared RemoteClientUIReceiver.devices list, and the first
 * row is a header. Building the popup also registers a receiver for device-change broadcasts,
 * which dismiss unregisters. show either reports that the list is empty or opens the popup.
 * onItemClick then maps the tapped row back to a device.
 */
package com.zalnera.androidpad.ui.ms.remote;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.ms.DropdownPopup;
import com.zalnera.androidpad.ui.ms.dmc.RemoteDevice;

public class RemoteDownloadListPopup implements OnItemClickListener {
	
	private DropdownPopup popup;
	private ListView listView;
	private Activity activity;
	RemoteDeviceListAdapter adapter;
	private OnDeviceSelectedListener selectListener;
	private OnEmptyListener emptyListener;
	private RemoteDevice selectedDevice;
	
	public RemoteDownloadListPopup(Activity activity, View anchor) {
		this.activity = activity;
		init(anchor);
	}
	
	private void init(View anchor) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.remote_device_list, null);
		popup = new DropdownPopup(activity, view,
				anchor, DisplayUtil.dipToPx(activity, 300), DisplayUtil.dipToPx(activity, 200));
		
		listView = (ListView) view.findViewById(R.id.lv_ms_remote_download_cliens);
		
		View header = inflater.inflate(R.layout.feed_list_category_listview_item, null);
		TextView headerTitle = (TextView) header.findViewById(R.id.feed_category_listview_itemLabel);
		headerTitle.setText(R.string.remote_device_empty);
		listView.addHeaderView(header);
		
		listView.setOnItemClickListener(this);
		
		// The adapter wraps the static RemoteClientUIReceiver.devices list itself, so the rows
		// show whatever that shared list holds when the list is drawn.
		adapter = new RemoteDeviceListAdapter(activity, RemoteClientUIReceiver.devices);
		listView.setAdapter(adapter);
		
		// Registration errors are swallowed, so construction always finishes even if the broadcast
		// receiver could not be registered.
		try {
			IntentFilter filter = new IntentFilter("com.zalnera.androidpad.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_DEVICE_CHANGED");
			activity.registerReceiver(deviceChangedReceiver, filter);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so this receiver already exists when
	 * init registers it.
	 */
	private BroadcastReceiver deviceChangedReceiver = new DeviceChangedReceiver(this);
	
	public void dismiss() {
		popup.dismiss();
		// Errors here are swallowed too. Android throws IllegalArgumentException when
		// unregistering a receiver that is not registered, for example on a second dismiss.
		try {
			activity.unregisterReceiver(deviceChangedReceiver);
		} catch (Exception e) {
		}
	}
	
	public void show(OnEmptyListener emptyListener,
			OnDeviceSelectedListener selectListener) {
		this.emptyListener = emptyListener;
		// The adapter's count does not include the header, so an empty device list never opens the
		// popup. The select listener is stored only when the popup opens, so on the empty path any
		// earlier listener is kept.
		if (adapter.isEmpty()) {
			if (emptyListener != null) {
				emptyListener.onEmpty();
			}
		} else {
			this.selectListener = selectListener;
			popup.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (popup != null) {
			popup.dismiss();
		}
		
		if (adapter != null) {
			// Position 0 is the header row
			if (position == 0) {
				// A tap on the header row is reported as onEmpty, the same callback used when
				// there are no devices.
				if (emptyListener != null) {
					emptyListener.onEmpty();
				}
			} else {
				// Subtract one to skip the header. For example, a tap at position 2 selects the
				// device at adapter index 1.
				selectedDevice = (RemoteDevice) adapter.getItem(position - 1);
				if (selectedDevice != null && selectListener != null) {
					selectListener.onDeviceSelected(selectedDevice);
				}
			}
		}
	}
}
