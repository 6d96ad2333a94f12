package com.zalnera.androidphone.ui.history;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.sync.SyncAdapterService;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.BaseEditActivity;
import com.zalnera.androidphone.ui.BaseEditActivity$BaseEditAdapter;
import com.zalnera.androidphone.utils.AppUtils;

public class HistoryActivity extends BaseEditActivity {

	/**
	 * Static, so a dismissed login tip stays hidden for later instances in the same process.
	 */
	public static boolean loginTipsDismissed = false;
	private boolean firstResume = true;
	private BroadcastReceiver syncReceiver = new SyncFinishReceiver(this);

	private void initViews() {
		tipsHelper = new HistoryLoginListener(this);
		emptyView.setBtOnClickListener(new DeleteClickListener(this));
	}

	/**
	 * Refreshes the list and the edit button. The server sync runs only on the first call, after
	 * which adapterLoaded stays true.
	 */
	final void bindListeners() {
		setLoading(false);
		adapter.deleteSelected();
		editButton.setDisable(adapter.isEmpty());
		if (!adapterLoaded) {
			((VideoHistoryAdapter) adapter).syncWithServer();
			adapterLoaded = !adapterLoaded;
		}
	}

	private void startSync() {
		String activityUserName = AccountPreferences.getUsername(this);
		new HistorySyncThread(this, activityUserName, new ActivitySyncCallback(this)).start();
	}

	@Override
	protected CharSequence getDefaultTitle() {
		return getString(R.string.recent_title);
	}

	@Override
	public BaseEditActivity$BaseEditAdapter createAdapter() {
		return new VideoHistoryAdapter(this);
	}

	@Override
	protected void setEditMode(final boolean editMode) {
		super.setEditMode(editMode);
		if (adapter != null && adapter.isEmpty()) {
			showTips(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		emptyView.setTitles(this.getString(R.string.history_empty_tips), this.getString(R.string.history_empty_sub_tips));
		emptyView.setImageRes(R.drawable.no_data_history);
		emptyView.setButton(this.getString(R.string.login), View.VISIBLE);

		initViews();

		if (AccountPreferences.getLogin(this) || loginTipsDismissed) {
			showTips(View.GONE);
		} else {
			showTipsWithText(View.VISIBLE, R.string.history_tips);
		}

		// A registration failure is logged and ignored. onDestroy guards unregisterReceiver for
		// the same case.
		try {
			IntentFilter syncFinish = new IntentFilter("com.zalnera.android.ACTION_SYNC_FINISH");
			registerReceiver(syncReceiver, syncFinish);
		} catch (Exception e) {
			LogUtils.error("" + e, e);
		}

		// When online and logged in, loading stays shown and a sync starts only if
		// SyncAdapterService is not already running. Otherwise the local list is bound at once.
		if (NetworkUtils.isNetworkAvailable(this) && AccountPreferences.getLogin(this)) {
			if (!AppUtils.isServiceRunning(this, SyncAdapterService.class)) {
				adapter.deleteSelected();
				editButton.setDisable(adapter.isEmpty());
				startSync();
			}
			setLoading(true);
		} else {
			bindListeners();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(syncReceiver);
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
		syncReceiver = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		boolean isLogined = AccountPreferences.getLogin(this);
		emptyView.setButton(this.getString(R.string.login), isLogined ? View.GONE : View.VISIBLE);

		// Skipped on the first resume, which directly follows onCreate's own setup.
		if (!firstResume) {
			adapter.deleteSelected();
			editButton.setDisable(adapter.isEmpty());
		}
		firstResume = false;

		// 未登录、并有历史记录
		if (isLogined || loginTipsDismissed) {
			showTips(View.GONE);
		} else {
			// An empty list hides the tips even when logged out.
			showTips(adapter.isEmpty() ? View.GONE : View.VISIBLE);
		}
	}

	boolean adapterLoaded = false;
}
