/*
 * Shows a paged list of apps for either a search query or a category. The "appchina_list_from"
 * extra picks the mode: 1 for search, 2 for category. onCreate sets up the views and then reads
 * the intent, which sets the title and starts a SearchLoadTask or CategoryLoadTask for 10 items
 * from pageOffset. The apps list is shared by reference with AppChinaListAdapter, so items added
 * to it show up once the adapter is notified. A broadcast receiver listens for package install,
 * package removal and download-notify events while the activity lives.
 */
package com.zalnera.androidpad.ui.appstore;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.appstore.bean.AppCategory;
import com.zalnera.android.data.appstore.bean.AppInfo;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.refreshlist.PullToRefreshListView;

import java.util.ArrayList;

public class AppChinaListActivity extends BaseActivity {
	
	PullToRefreshListView listView;
	AppChinaListAdapter adapter;
	View emptyView;
	
	int listFrom;
	/**
	 * Start offset passed to the load tasks; 0 loads the first page.
	 */
	int pageOffset = 0;
	
	ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
	ArrayList<AppInfo> filteredApps = new ArrayList<AppInfo>();
	
	private TextView titleView;
	
	private String searchQuery;
	private AppCategory category;
	private CategoryLoadTask categoryLoader;
	private SearchLoadTask searchLoader;
	
	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.app_list);
		// Only loading more at the bottom is enabled; pull-to-refresh at the top is off.
		listView.setPullRefreshEnabled(false);
		listView.setLoadMoreEnabled(true);
		
		adapter = new AppChinaListAdapter(this);
		adapter.setApps(apps);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new ListRefreshListener(this));
		
		emptyView = findViewById(R.id.empty_view);
		
		titleView = (TextView) findViewById(R.id.title);
	}
	
	private void readIntent() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Any other value leaves the title unset, and loadData then starts nothing.
		listFrom = extras.getInt("appchina_list_from");
		
		switch (listFrom) {
		case 1:
			titleView.setText(R.string.app_recommend_search_title);
			searchQuery = extras.getString("appchina_search");
			break;
		case 2:
			category = (AppCategory) extras.getSerializable("appchina_category");
			// Mode 2 needs the serialized category extra. Its name becomes the title, and loadData
			// uses its id.
			titleView.setText(category.getName());
			break;

		default:
			break;
		}
		
		loadData();
	}

	final void loadData() {
		switch (listFrom) {
		case 1:
			searchLoader = new SearchLoadTask(this, this, searchQuery, pageOffset, 10);
			searchLoader.start();
			break;
		case 2:
			categoryLoader = new CategoryLoadTask(this, this, category.getId(), pageOffset, 10);
			categoryLoader.start();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Returns a copy of the list without the apps that are already installed.
	 */
	public ArrayList<AppInfo> removeUninstalled(ArrayList<AppInfo> results) {
		// Null input gives null back rather than an empty list.
		if(results == null) {
			return null;
		}
		
		ArrayList<AppInfo> result = new ArrayList<AppInfo>();
		result.addAll(results);
		
		// Works on a copy, so the caller's list is left as it was. getPackageInfo throws when a
		// package is not installed, and that app is kept. When the lookup succeeds the app is
		// removed and i steps back, so the element that shifted into slot i is checked next. For
		// [A installed, B not], A is removed at i 0, i goes to -1 and then 0, and B is checked and
		// kept.
		for(int i = 0; i < result.size(); i ++) {
			AppInfo app = result.get(i);
			try {
				getPackageManager().getPackageInfo(app.getPackageName(), 0);
			} catch(Exception e) {
				continue;
			}
			
			try {
				result.remove(i);
			} catch(Exception e) {
			} finally {
				i --;
			}
		}
		
		return result;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appchina_list_activity);

		// initViews must run first, because readIntent writes to titleView and starts loading.
		initViews();
		readIntent();
		
		try {
			IntentFilter intentfilter = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
			intentfilter.addAction("android.intent.action.PACKAGE_ADDED");
			intentfilter.addAction("android.intent.action.PACKAGE_REMOVED");
			// Because the filter has a data scheme, only intents carrying package data match, and
			// this includes the download-notify action.
			intentfilter.addDataScheme("package");
			registerReceiver(packageReceiver, intentfilter);
		} catch (IllegalArgumentException e) {
			Logger.e("e.getMessage:" + e.getMessage());
		}
	}

	private final BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Unregistering throws IllegalArgumentException if registration failed in onCreate;
			// the exception is caught and logged.
			unregisterReceiver(packageReceiver);
		} catch (IllegalArgumentException e) {
			Logger.e("e.getMessage:" + e.getMessage());
		}
	}
	
	Handler handler = new ActivityHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
		
		if(adapter != null) {
			// Rebinding the rows makes each download button check download and install state
			// again, since these may have changed while the activity was in the background.
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
}
