/*
 * Fragment listing the DLNA media servers held in DMCUIReceiver.servers. The adapter wraps that
 * shared list itself, and refreshView switches between an empty view and the list with a device
 * count. A receiver for server-change and download-notify broadcasts is registered when the view
 * is built and unregistered in onStop. onStart registers it again only after such a stop.
 */
package com.zalnera.androidpad.ui.ms.dmp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.provider.DownloadService;
import com.zalnera.androidpad.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidpad.ui.ms.dmc.RemoteDevice;

public class DmpListActivity extends Fragment {
	
	DmpListAdapter adapter;
	RemoteDevice device;
	
	private View emptyView;
	private BroadcastReceiver  connectReceiver = new DeviceConnectReceiver(this);
	private TextView countText = null;
	private RelativeLayout contentLayout=null;
	private Context context=null;
	private ListView listView;
	private View rootView=null;
	/**
	 * Set by onStop so onStart knows the receiver is unregistered. The first onStart after
	 * onCreateView finds it false and does not register a second time.
	 */
	private boolean receiverStopped = false;
	
	final void refreshView()
	{
		
		// With no servers the content is hidden behind the empty view. Otherwise the header shows
		// the count, so 3 servers give 找到3个设备.
		if ( DMCUIReceiver.servers.size() <= 0) {
			contentLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
			countText.setText("找到" +  DMCUIReceiver.servers.size() + "个设备");
			contentLayout.setVisibility(View.VISIBLE);
			
		}
	}
	
	private void setupList() {
		listView.setOnItemClickListener(new DeviceClickListener(this));
		Logger.error("dmpDevices.size"+DMCUIReceiver.servers.size());
		// The adapter is given DMCUIReceiver.servers itself, not a copy, so a later
		// notifyDataSetChanged shows the current devices.
		adapter=new DmpListAdapter(context, DMCUIReceiver.servers);
		listView.setAdapter(adapter);
		
		// A view made again after onStop registers here, so onStart does not register twice.
		registerConnectReceiver();
	}

	private void registerConnectReceiver() {
		try {
			IntentFilter i = new IntentFilter(
					"com.zalnera.androidpad.ui.ms.dmc.DMCUIReceiver.DMS_DEVICE_CONNECTED");
			i.addAction("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
			
			context.registerReceiver(connectReceiver, i);
		} catch (Exception e) {
			Logger.logException(e.toString(),e);
		}
		// Cleared even when registering threw, since the exception is only logged.
		receiverStopped = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.error("Fragment DmpListActivity onCreateView");
		this.context=inflater.getContext();
		rootView = inflater.inflate(R.layout.dmp_activity, null);
		// Starts DownloadService each time the view is built.
		context.startService(new Intent(context, DownloadService.class));

			contentLayout=(RelativeLayout) rootView.findViewById(R.id.content_layout);
			listView = (ListView) rootView.findViewById(R.id.list);
			countText = (TextView) rootView.findViewById(R.id.textview_count);
			emptyView = rootView.findViewById(R.id.empty_list_view);
			setupList();
			refreshView();
			
		// Detaches the view from any parent it still has before handing it back to the fragment
		// manager.
		if (rootView.getParent() != null)
			((ViewGroup) rootView.getParent()).removeView(rootView);
		return rootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (receiverStopped) {
			registerConnectReceiver();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws from the current server count each time the fragment comes back to the
		// foreground.
		refreshView();
	}
	
	

	@Override
	public void onStop() {
		Logger.info("onDestroy");
		try {
			// Unregistering a receiver that is not registered throws, so the exception is
			// swallowed here.
			context.unregisterReceiver(connectReceiver);
		} catch (Exception e) {
		}
		receiverStopped = true;
		super.onStop();
	}

}
