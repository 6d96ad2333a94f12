/*
 * Scans for transfer hotspots and lets the user join one. onCreate gets the WifiManager, builds
 * the views and calls startScan, which shows the spinning ring and schedules work on handler.
 * Tapping a row replaces any saved network with the same SSID by an open one and tries to connect.
 * It then starts ReceiverWaitingConnectActivity with the network id and finishes.
 */
package com.zalnera.androidpad.ui.transfer;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.transfer.wifi.TransferController;

import java.util.ArrayList;
import java.util.List;

public class APSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	TextView statusText;
	View emptyView;

	private Animation spinAnimation;
	
	WifiManager wifiManager;
	
	private ImageView wifiIcon;
	private ImageView ringView;
	private Button retryButton;
	
	ListView deviceList;
	DeviceAdapter deviceAdapter;
	List<ScanResult> scanResults;
	
	private Button backButton;
	
	boolean scanning = true;
	
	/**
	 * With true, shows the ring and spins it with spinAnimation, so initViews must have run. With
	 * false, restores the static Wi-Fi icon, hides the ring and clears its animation.
	 */
	final void setScanning(boolean scan) {
		if (scan) {
			wifiIcon.setImageResource(R.drawable.btn_ids_scan);
			ringView.setVisibility(View.VISIBLE);
			ringView.startAnimation(spinAnimation);
		} else {
			wifiIcon.setImageResource(R.drawable.ico_ids_wifi_1);
			ringView.setVisibility(View.GONE);
			ringView.clearAnimation();
		}
	}
	
	private WifiConfiguration findConfiguredNetwork(String ssid) {
		List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
		for (final WifiConfiguration config : list) {
			// Saved configurations hold the SSID wrapped in double quotes, so the plain scan SSID
			// is quoted before comparing. For ssid abc the match is against "abc". Returns the
			// first match, or null.
			if (config.SSID.equals("\"" + ssid + "\"")) {
				return config;
			}
		}
		return null;
	}

	/**
	 * Keeps only results whose SSID starts with the prefix. The rejects are collected first and
	 * removed with removeAll, because removing inside the for-each loop would throw
	 * ConcurrentModificationException. A null or empty list is left as it is.
	 */
	final void removeNonPptvResults() {
		if (scanResults == null || scanResults.size() == 0) return;

		List<ScanResult> list = new ArrayList<ScanResult>();
		for (ScanResult result : scanResults) {
			if (!result.SSID.startsWith("PPTV_TS_")) {
				list.add(result);
			}
		}
		scanResults.removeAll(list);
	}
	
	private void initViews() {
		spinAnimation = AnimationUtils.loadAnimation(this, R.anim.scan_connecting_aniamtion);
		spinAnimation.setInterpolator(new LinearInterpolator());
		
		wifiIcon = (ImageView) findViewById(R.id.send_wait_icon);
		ringView = (ImageView) findViewById(R.id.send_wait_ring);
		emptyView = findViewById(R.id.send_empty_layout);
		statusText = (TextView) findViewById(R.id.send_wait_label);

		deviceList = (ListView) findViewById(R.id.send_device_list);
		deviceAdapter = new DeviceAdapter(this);
        deviceList.setAdapter(deviceAdapter);
        deviceList.setOnItemClickListener(this);
		
		backButton = (Button) findViewById(R.id.send_wait_back);
		retryButton = (Button) findViewById(R.id.title_back);
		
		// send_wait_back gets RetryClickListener, and title_back gets ScanClickListener.
		backButton.setOnClickListener(new RetryClickListener(this));
		retryButton.setOnClickListener(new ScanClickListener(this));
	}
	
	final void startScan() {
		deviceList.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		statusText.setText(getString(R.string.label_scan_device));
        setScanning(true);
        // With Wi-Fi on, ScanRunnable and message 1 are both queued 5000 ms out on handler. With
        // Wi-Fi off, a true return from setWifiEnabled starts the connect thread at once, and
        // false queues message -1 after 5000 ms.
        if (wifiManager.isWifiEnabled()) {
        	handler.postDelayed(new ScanRunnable(this), 5000);
        	handler.sendEmptyMessageDelayed(1, 5000);
        } else {
        	if (wifiManager.setWifiEnabled(true)) {
        		startConnectThread();
        	} else {
        		handler.sendEmptyMessageDelayed(-1, 5000);
        	}
        }
	}
	
	private void startConnectThread() {
		// ConnectRunnable runs off the main thread, so any view change it makes has to go back
		// through the main thread, such as via handler.
		new Thread(new ConnectRunnable(this)).start();
	}
	
	/**
	 * Built while the activity is constructed on the main thread, so its messages and runnables
	 * run on the main looper.
	 */
	Handler handler = new ScanHandler(this);
	
	public WifiConfiguration createConfiguration(String ssid) {
		WifiConfiguration config = new WifiConfiguration();
		// Quoting marks the SSID as text, and key management NONE describes an open network with
		// no password.
		config.SSID = "\"" + ssid + "\"";
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		return config;
	}	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ap_search);
		
		wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);

		initViews();
		
		startScan();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// The position indexes scanResults directly, so the adapter's list must match it in the
    	// same order.
    	ScanResult current = scanResults.get(position);
    	WifiConfiguration config = findConfiguredNetwork(current.SSID);
    	if (config != null) {
    		wifiManager.removeNetwork(config.networkId);
    	}
    	config = createConfiguration(current.SSID);
        int networkId = wifiManager.addNetwork(config);
        // addNetwork returns -1 on failure. In that case no connection is tried, but the waiting
        // screen still opens with -1. Only a successful enableNetwork records the id in
        // TransferController.
        if (networkId != -1) {
        	boolean connected = wifiManager.enableNetwork(networkId, true);
        	if (connected) {
        		TransferController.setNetworkId(networkId);
        	}
        	wifiManager.saveConfiguration();
        	Logger.debug("connected: " + connected);
        }

        Intent intent = new Intent(this, ReceiverWaitingConnectActivity.class);
        intent.putExtra("networkId", networkId);
        startActivity(intent);
        finish();
	}
    
	@Override
    protected void onPause() {
        super.onPause();
    }

	@Override
    protected void onResume() {
        super.onResume();
    }

    public class DeviceAdapter extends BaseAdapter {
        LayoutInflater inflater;
        private List<ScanResult> results = new ArrayList<ScanResult>();

        public DeviceAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }
        
        public void setResults(List<ScanResult> results) {
        	// Stores the given list itself rather than a copy, so later changes to it show after
        	// notifyDataSetChanged.
        	this.results = results;
        }
        
		@Override
		public int getCount() {
			return results.size();
		}

		@Override
		public Object getItem(int position) {
			return results.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 holder;
            View view;

            // New rows inflate ap_search_device_item3 and keep a ViewHolder2 in the tag. Recycled
            // rows reuse it, so only the label text is set per position. An SSID of PPTV_TS_Pad
            // shows as Pad.
            if (convertView == null) {
                view = inflater.inflate(R.layout.ap_search_device_item3, null);
                holder = new ViewHolder2(this);
                holder.icon = (ImageView) view.findViewById(R.id.app_img);
                holder.label = (TextView) view.findViewById(R.id.send_device_label);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder2) view.getTag();
            }
            ScanResult result = results.get(position);
            // strip the "PPTV_TS_" prefix to show the device name
            holder.label.setText(result.SSID.substring("PPTV_TS_".length()));
            return view;
		}
    }
}
