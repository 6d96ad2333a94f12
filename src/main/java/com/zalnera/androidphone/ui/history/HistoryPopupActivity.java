/*
 * Shows recent watch history in a popup list. The pull gestures are disabled, and the list uses a
 * VideoHistoryAdapter without pinned date headers. When the network is up and the user is logged
 * in, onCreate starts a background sync and shows progress. In every other case it loads local
 * records straight away. A receiver registered for the sync-finished broadcast and a
 * PopupSyncListener carry on from there. onResume keeps the empty view's text and login button in
 * line with the login state and reloads on every resume after the first.
 */
package com.zalnera.androidphone.ui.history;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.sync.SyncAdapterService;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.teensstyle.BaseFragmentActivity;
import com.zalnera.androidphone.utils.AppUtils;

public class HistoryPopupActivity extends BaseFragmentActivity {
	
	protected PullToRefreshListView listView = null;
	protected EmptyView emptyView = null;
	protected View progressView = null;
	protected VideoHistoryAdapter adapter;
	/**
	 * Ensures loadHistory queues the server refresh once per activity instance.
	 */
	boolean loaded = false;
	
	/**
	 * Must run before bindListeners, because that method uses listView and emptyView.
	 */
	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		emptyView = (EmptyView) findViewById(R.id.list_empty);
		listView.setEmptyView(emptyView);
		adapter = new VideoHistoryAdapter(this);
		// With false, date rows get type 6673, view type 0, so they are not pinned.
		adapter.setWithDateHeaders(false);
		listView.setAdapter(adapter);
		progressView = findViewById(R.id.progress);
	}

	private void bindListeners() {
		findViewById(R.id.history_list_layout).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.title_layout).setOnClickListener(new OpenHistoryClickListener(this));
		listView.setOnItemClickListener(new PopupItemClickListener(this));
		emptyView.setBtOnClickListener(new LoginClickListener(this));		
	}

	final void loadHistory() {
		// Passing false hides the progress view and puts the empty view back in place before the
		// local rows are loaded.
		showLoading(false);
		adapter.deleteSelected();
		if (!loaded) {
			adapter.syncWithServer();
			loaded = !loaded;
		}
	}

	/**
	 * The callback reaches PopupSyncListener on the main thread, because HistorySyncThread posts
	 * through the main looper.
	 */
	private void syncHistory() {
		String userName = AccountPreferences.getUsername(HistoryPopupActivity.this);
		//syncing thread
		HistorySyncThread t = new HistorySyncThread(this, userName, new PopupSyncListener(this));
		t.start();
	}

	protected void showLoading(boolean hasLogin) {
		if (hasLogin) {
			progressView.setVisibility(View.VISIBLE);
			// The empty view is removed only while no rows exist, so the empty message does not
			// show beside the spinner during sync.
			if (adapter.isEmpty()) {
				emptyView.setVisibility(View.GONE);
				listView.setEmptyView(null);
			}
		} else {
			listView.setEmptyView(emptyView);
			progressView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_list_popup_layout);
		initViews();
		bindListeners();
		emptyView.setTitles(getString(R.string.history_empty_tips), getString(R.string.history_empty_sub_tips));
		emptyView.setImageRes(R.drawable.no_data_history);
		emptyView.setActionButton(getString(R.string.login), View.VISIBLE);
		// Adds 25dp of top padding to the empty view's first child.
		emptyView.getChildAt(0).setPadding(0, DisplayUtil.dip2px(this, 25.0), 0, 0);
		try {
			registerReceiver(syncReceiver, new IntentFilter("com.zalnera.android.ACTION_SYNC_FINISH"));
		} catch (Exception e) {
			LogUtils.error("" + e, e);
		}
		if (NetworkUtils.isNetworkAvailable(this) && AccountPreferences.getLogin(this)) {
			// When SyncAdapterService is already running, the sync is skipped and only progress is
			// shown, leaving completion to the sync-finished broadcast.
			if(!AppUtils.isServiceRunning(HistoryPopupActivity.this, SyncAdapterService.class)) {
				adapter.deleteSelected();
				syncHistory();
			}
			showLoading(true);
		} else {
			loadHistory();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Wrapped in try because registration in onCreate may have failed, and unregistering a
			// receiver that is not registered throws.
			unregisterReceiver(syncReceiver);
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
		syncReceiver = null;
	}
	
	/**
	 * Skips the reload on the first resume, which comes right after onCreate has already loaded or
	 * started syncing.
	 */
	private boolean firstResume = true;

	/**
	 * Created with the instance, so it already exists when onCreate registers it.
	 */
	private BroadcastReceiver syncReceiver = new PopupSyncReceiver(this);

	
	@Override
	protected void onResume() {
		super.onResume();
		boolean hasLogin = AccountPreferences.getLogin(this);
		emptyView.setTitles(getString(R.string.history_empty_tips), hasLogin ? getString(R.string.history_empty_sub_tips) : getString(R.string.history_empty_sub_tips_2));
		emptyView.setActionButton(getString(R.string.login), hasLogin ? View.GONE : View.VISIBLE);
		if(!firstResume){
			adapter.deleteSelected();
		}
		firstResume = false;
		
	}	
}
