/*
 * Lists the transfer devices known to TransferUIReceiver and connects to the one tapped.
 * refreshDevices copies TransferUIReceiver.devices into the local devices list, which
 * DeviceAdapter displays. statusReceiver listens for device-changed and device-connected
 * broadcasts between onCreate and onDestroy. A tap calls connectSender with the device's uuid and
 * shows a progress dialog. onDestroy dismisses the dialog and, unless finishedFlag is set, stops
 * the SDK after a delay.
 */
package com.zalnera.androidpad.ui.transfer;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderItem;

import java.util.ArrayList;
import java.util.List;

public class SenderSelectDeviceActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	private ListView deviceList;
	private DeviceAdapter deviceAdapter;
	
	private Button cancelButton;
	
	private ProgressDialog progressDialog;
	
	boolean finishedFlag;
	
	DMCRenderItem selectedDevice;
	List<DMCRenderItem> devices = new ArrayList<DMCRenderItem>();
	
	/**
	 * Copies the elements rather than aliasing the shared list, so the rows change only when this
	 * runs. notifyDataSetChanged must follow so the ListView re-reads the count and rows.
	 */
	final void refreshDevices() {
		devices.clear();
		devices.addAll(TransferUIReceiver.devices);
		deviceAdapter.notifyDataSetChanged();
	}
	
	private void initViews() {
		deviceList = (ListView) findViewById(R.id.send_device_list);
		
		deviceAdapter = new DeviceAdapter(this);
        deviceList.setAdapter(deviceAdapter);
        deviceList.setOnItemClickListener(this);
		cancelButton = (Button) findViewById(R.id.title_back);
		cancelButton.setOnClickListener(new SenderCancelClickListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sender_select_device);

		initViews();
		
		try {
			IntentFilter intentFilter = new IntentFilter("com.zalnera.androidpad.ui.transfer.TransferUIReceiver.ACTION_SENDER_DEVICE_CHANGED");
			intentFilter.addAction("com.zalnera.androidpad.ui.transfer.TransferUIReceiver.ACTION_SENDER_DEVICE_CONNECTED");
			registerReceiver(statusReceiver, intentFilter);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		
		// Runs after initViews, because it needs deviceAdapter to exist.
		refreshDevices();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// A dialog still showing when its activity is destroyed is reported as a leaked window, so
		// an open one is dismissed first.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		if (!finishedFlag) {
			TransferUIReceiver.stopSdkDelayed(this);
		}
		
		try {
			unregisterReceiver(statusReceiver);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes devices, the same list the adapter shows.
		selectedDevice = devices.get(position);
		TransferUIReceiver.connectSender(this, selectedDevice.uuid);
		// The dialog is built once and reused on later taps. requestWindowFeature is called before
		// its first show, as the framework requires.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setMessage("正在连接...");
		}
		progressDialog.show();
	}
	
	private BroadcastReceiver statusReceiver = new SenderStatusReceiver(this);

	/**
	 * As an inner class it reads the activity's devices list directly, so count and items follow
	 * refreshDevices.
	 */
	public class DeviceAdapter extends BaseAdapter {
		LayoutInflater inflater;

		public DeviceAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return devices.size();
		}

		@Override
		public Object getItem(int position) {
			return devices.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SenderViewHolder holder;
			View view;

			// Recycled rows reuse the SenderViewHolder stored in the tag. Only the label is set,
			// from the device name.
			if (convertView == null) {
				view = inflater.inflate(R.layout.ap_search_device_item3, null);
				holder = new SenderViewHolder(this);
				holder.icon = (ImageView) view.findViewById(R.id.app_img);
				holder.label = (TextView) view.findViewById(R.id.send_device_label);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (SenderViewHolder) view.getTag();
			}

			DMCRenderItem device = devices.get(position);
			holder.label.setText(device.name);

			return view;
		}
	}
}
