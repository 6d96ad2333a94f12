/*
 * Shows the app store list. onCreate sets up the top bar and list view, starts a background thread
 * running AppListLoader and registers AppItemClickListener. The handler, adapter and these helpers
 * are all given this activity and share its package-private fields. downloadApp reports a
 * statistics event for one app.
 */
package com.zalnera.androidpad.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zalnera.android.data.StatisticsManager;
import com.zalnera.android.data.config.ConfigManager;
import com.zalnera.android.data.model.AppInfo;
import com.zalnera.android.data.stats.StatisticsEvent;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.TopBar;
import com.zalnera.androidpad.utils.DeviceUtils;

import java.util.List;

public class AppStoreActivity extends BaseActivity {

	List apps;
	ListView listView;
	LayoutInflater inflater;
	ProgressDialog progressDialog;
	Handler handler = new AppStoreHandler(this);
	final BaseAdapter adapter = new AppListAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appstore_list);

		TopBar topBar = (TopBar) findViewById(R.id.topbar);
		topBar.init();
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		listView = (ListView) findViewById(R.id.main_list);
		new Thread(new AppListLoader(this)).start();
		listView.setOnItemClickListener(new AppItemClickListener(this));
	}
	

	/**
	 * Reports the app chosen at list position i, together with device info and the "update" config
	 * value; apps must already hold that index.
	 */
	void downloadApp(int i) {
		StatisticsEvent d = new StatisticsEvent(DeviceUtils
				.getDeviceInfo((Context)this));		
		d.setAppId(((AppInfo)apps.get(i)).getAppId());
		d.setUpdateConfig(ConfigManager.getInstance(this).getValue("update"));
		StatisticsManager.getInstance(this).report(d);
	}
	
}
