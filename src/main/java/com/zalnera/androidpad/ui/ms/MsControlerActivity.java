/*
 * Fragment that lists devices in an expandable list with up to two groups: playing devices taken
 * from CapsParser.playingDevices and remote devices taken from
 * RemoteClientUIReceiver.activeDevices. onCreateView builds the views, registers a
 * DeviceStateReceiver for four device-related broadcasts and fills the list through refreshList.
 * onDestroy unregisters that receiver. Tapping a child opens RemoteDownloadListActivity for a type
 * 13 device, or DMCControllerActivity for a device still present in the playing map.
 */
package com.zalnera.androidpad.ui.ms;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.ms.dmc.DMCControllerActivity;
import com.zalnera.androidpad.ui.ms.dmc.RemoteDevice;
import com.zalnera.androidpad.ui.ms.remote.RemoteClientUIReceiver;
import com.zalnera.androidpad.ui.ms.remote.RemoteDownloadListActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MsControlerActivity extends Fragment implements
		ExpandableListView.OnChildClickListener {
	
	ProgressDialog progressDialog = null;
	private ExpandableListView listView;
	private MsControlerExpandableListAdapter adapter;
	private Toast toast = null;
	private TextView statusView = null;
	/**
	 * Taken from the inflater in onCreateView and null before it. showConfirmDialog and
	 * setReceiverRegistered depend on it.
	 */
	Context context = null;

	/**
	 * Created once with the fragment, so the same instance is both registered and unregistered.
	 */
	private BroadcastReceiver receiver = new DeviceStateReceiver(this);

	/**
	 * Groups and child lists are added in pairs, so group index i always matches child list i. For
	 * example, with no playing devices and three remote devices you get a single group at index 0
	 * holding those three.
	 */
	final void refreshList() {
		ArrayList<RemoteDevice> playingDevices = new ArrayList<RemoteDevice>();
		HashMap<String, PlayingDeviceState> sMap = CapsParser.playingDevices;
		// HashMap iteration order is not defined, so playing rows may come out in a different
		// order after each refresh.
		for (String s : sMap.keySet()) {
			PlayingDeviceState state = sMap.get(s);
			playingDevices.add(state.device);
		}
		Logger.error("DLNASdk_app playingdevice size="+sMap.size());

		// The shared list itself is handed to the adapter, not a copy, so later changes to it show
		// up on the next redraw.
		ArrayList<RemoteDevice> remoteDevices = RemoteClientUIReceiver.activeDevices;
		Logger.error("DLNASdk_app bindremotedevice size="+remoteDevices.size());

		ArrayList<String> groupList = new ArrayList<String>();
		ArrayList<ArrayList<RemoteDevice>> childList = new ArrayList<ArrayList<RemoteDevice>>();

		// populate groups first and children accordingly
		if (!playingDevices.isEmpty()) {
			// Device Group
			groupList.add(getString(R.string.remote_device_ms_controler));
			childList.add(playingDevices);
		}

		if (!remoteDevices.isEmpty()) {
			// Remote Group
			groupList.add(getString(R.string.remote_device_ms_text));
			childList.add(remoteDevices);
		}

		// pass it to the adapter
		adapter.setData(groupList, childList);
		Logger.error("DLNASdk_app groupList size="+groupList.size());

		// expand all data
		for (int i = 0; i < groupList.size(); i++) {
			listView.expandGroup(i);
		}
	}

	/**
	 * The positive button acts through ConfirmListener on the given device. A null negative
	 * listener just dismisses the dialog.
	 */
	void showConfirmDialog(final RemoteDevice item) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.dialog_title);
		builder.setMessage(R.string.remote_confirm_control);
		builder.setPositiveButton(R.string.set_ok, new ConfirmListener(this, item));
		builder.setNegativeButton(R.string.set_cancel, null);
		builder.show();
	}

	/**
	 * Passing true registers for the four actions below and false unregisters. Unregistering a
	 * receiver that is not registered makes Android throw IllegalArgumentException.
	 */
	public void setReceiverRegistered(boolean isRegistered) {
		if (true == isRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.zalnera.androidpad.ui.ms.dmc.DMCControllerActivity.ACTION_BREAK");
			filter.addAction("com.zalnera.androidpad.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED");
			filter.addAction("com.zalnera.androidpad.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_DEVICE_CHANGED");
			filter.addAction("com.zalnera.androidpad.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_FUNCTION_CALLBACK");
			context.registerReceiver(receiver, filter);
		} else {
			context.unregisterReceiver(receiver);
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// adapter is null until onCreateView has run, so taps before that do nothing.
		if (adapter != null) {
			RemoteDevice item = (RemoteDevice) adapter.getChild(groupPosition,
					childPosition);
			if (null == item) {
				return false;
			}
			// type 13: remote device
			if (13 == item.deviceType) {
				// The device is passed under the extra key "device".
				Intent intent = new Intent(context, RemoteDownloadListActivity.class);
				intent.putExtra("device", item);
				startActivity(intent);
			} else {
				// A device that left the playing map after the list was built is ignored without
				// any message.
				if (CapsParser.playingDevices.containsKey(item.id)) {
					Intent intent = new Intent(context, DMCControllerActivity.class);
					PlayingDeviceState state = CapsParser.playingDevices.get(item.id);
					intent.putExtra("playingdevice", state.device);
					startActivity(intent);
				}
			}
		}

		// Always returns false, even when an activity was started, so the list still runs its
		// default click handling.
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		Logger.error("Fragment MsControlerActivity onCreateView");
		context = inflater.getContext();
		View v = inflater
				.inflate(R.layout.ms_controler_activity, null);
		DownloadManager dm = DownloadManager.getInstance(context);

		listView = (ExpandableListView) v
				.findViewById(R.id.ms_expandablelistview);
		listView.setGroupIndicator(null);
		// A hint of 0 is transparent, so no solid cache colour is drawn behind rows while
		// scrolling.
		listView.setCacheColorHint(0);
		
		progressDialog = new ProgressDialog(context);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setCancelable(false);

		setReceiverRegistered(true);

		View tv = v.findViewById(R.id.ms_title_downloaded_list);
		tv.setOnClickListener(new DownloadClickListener(this, dm));

		adapter = new MsControlerExpandableListAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(this);

		adapter.setListener(new ListActionListener(this));

		// Runs last because it needs both adapter and listView set.
		refreshList();
		return v;
	}
	
	@Override
	public void onDestroy() {
		// Unregistered before the superclass teardown, while context is still held.
		setReceiverRegistered(false);
		super.onDestroy();
	}

}
