/*
 * Handles the search screen's events on the main looper, so any thread may send to it. Each
 * handled message reads or writes the activity's wifiManager, scanResults, deviceAdapter and views
 * directly.
 */
package com.zalnera.androidpad.ui.transfer;

import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen's messages: a scan's results (1: the transfer hotspots among them are
 * listed), wifi on at last (2: the scan starts), wifi could not be turned on (-1).
 */
class ScanHandler extends Handler {

	static final int MSG_RESULTS = 1;
	static final int MSG_WIFI_ON = 2;
	static final int MSG_WIFI_FAILED = -1;

	private final APSearchActivity activity;

	ScanHandler(APSearchActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages still queued after the screen began closing are dropped, so they never touch a
		// finishing activity's views.
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_RESULTS:
			List<ScanResult> results = activity.wifiManager.getScanResults();
			// A null list from wifiManager becomes an empty one. Copying the list lets
			// removeNonPptvResults filter it without changing the returned list.
			activity.scanResults = results != null ? new ArrayList<ScanResult>(results) : new ArrayList<ScanResult>();
			activity.removeNonPptvResults();
			activity.deviceAdapter.setResults(activity.scanResults);
			activity.deviceAdapter.notifyDataSetChanged();
			activity.setScanning(false);
			// When nothing is left after filtering, only the status text changes. Otherwise the
			// empty view hides and the list shows.
			if (activity.scanResults.isEmpty()) {
				activity.statusText.setText(R.string.label_no_device);
			} else {
				activity.emptyView.setVisibility(View.GONE);
				activity.deviceList.setVisibility(View.VISIBLE);
			}
			break;
		case MSG_WIFI_ON:
			activity.startScan();
			break;
		case MSG_WIFI_FAILED:
			activity.setScanning(false);
			activity.statusText.setText(R.string.label_wifi_failed);
			break;
		default:
			break;
		}
	}
}
