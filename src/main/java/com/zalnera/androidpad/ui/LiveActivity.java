/*
 * Shows the live channel list: the list gets its item click handler, and LiveLoadTask is started
 * only when the network is available.
 */
package com.zalnera.androidpad.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.utils.DeviceUtils;
import com.zalnera.androidpad.utils.MainBaseActivity;

/**
 * 直播
 * 
 */
public class LiveActivity extends MainBaseActivity {
	public static final String TAG = LiveActivity.class.getSimpleName();

	View loadingView;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_activity);

		loadingView = findViewById(R.id.live_loading);
		listView = (ListView) findViewById(R.id.live_list);
		listView.setOnItemClickListener(new LiveItemClickListener(this));

		// When offline, the loading view is hidden and a toast is shown instead of starting any
		// load.
		if (!DeviceUtils.getInstance().isNetworkAvailable((Context) this)) {
			loadingView.setVisibility(View.GONE);
			Toast.makeText(LiveActivity.this, getString(R.string.error_net_null), Toast.LENGTH_LONG).show();
		} else {
			new LiveLoadTask(this).execute();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
