/*
 * Lists discovered media server devices from the shared DMS device list and shows an empty view
 * when there are none. A DeviceListReceiver, registered for the device-connected and
 * download-notify broadcasts, pushes the current list into the adapter. Item clicks go through
 * DmpListItemClickListener. The receiver is unregistered both on back press and on destroy; the
 * second call throws for a receiver that is no longer registered, which the empty catch blocks
 * swallow.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmc.Device;

public class DmpListActivity extends BaseActivity {

	DmpListAdapter adapter;
	private ListView listView;
	private EmptyView emptyView;

	Device device;

	/**
	 * Created by the field initializer, so it exists before setupList registers it and before any
	 * unregister call.
	 */
	private BroadcastReceiver deviceReceiver = new DeviceListReceiver(this);

	private void setupList() {
		// 注册dlna监听

		listView.setOnItemClickListener(new DmpListItemClickListener(this));

		LogUtils.error("dmpDevices.size" + DMCUIReceiver.dmsDevices.size());

		adapter = new DmpListAdapter(this, DMCUIReceiver.dmsDevices);
		listView.setAdapter(adapter);

		// If registration fails, the error is logged and the list simply gets no live updates.
		try {
			IntentFilter filter = new IntentFilter("com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver.DMS_DEVICE_CONNECTED");
			filter.addAction("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
			registerReceiver(deviceReceiver, filter);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	
	@Override
	public void onBackPressed() {
		try {
			unregisterReceiver(deviceReceiver);
		} catch (Exception e) {

		}
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dmp_list_activity);
		listView = (ListView) findViewById(R.id.dmp_list);
		emptyView = (EmptyView) findViewById(R.id.dmp_empty);
		listView.setEmptyView(emptyView);
		setupList();
	}

	@Override
	protected void onDestroy() {
		LogUtils.error("onDestroy");
		try {
			unregisterReceiver(deviceReceiver);
		} catch (Exception e) {

		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Redrawing on return refreshes the per-device downloading counts, which the adapter reads
		// each time it binds a row.
		super.onResume();
		// 更新进度
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

	}

}
