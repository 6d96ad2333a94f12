/*
 * Shows the favorites list on top of BaseEditActivity. When the user is logged in and online, it
 * starts a HistorySyncThread for "Favorites", unless the sync service is already running, and
 * shows loading until a sync result arrives. It registers syncReceiver for the sync-finish
 * broadcast and unregisters it in onDestroy. The login tip and the empty view's login button
 * follow the login state and the static favoriteLoaded flag.
 */
package com.zalnera.androidphone.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.sync.SyncAdapterService;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.history.HistorySyncThread;
import com.zalnera.androidphone.utils.AppUtils;

public class MyFavoriteActivity extends BaseEditActivity {

	/**
	 * Static, so it is shared across instances. While it is true, the login tip stays hidden even
	 * when logged out.
	 */
	public static boolean favoriteLoaded = false;

	/**
	 * Lets onResume skip the list refresh on the first resume, because onCreate has just done it.
	 */
	private boolean firstResume = true;

	private BroadcastReceiver syncReceiver = new MyFavoriteSyncReceiver(this);

	private void initViews() {
		tipsHelper = new FavoriteLoginClickListener(this);
		emptyView.setBtOnClickListener(new MyFavoriteClickListener(this));
	}

	/**
	 * Ends loading, refreshes the list through deleteSelected, and disables the edit button when
	 * the list is empty.
	 */
	final void bindListeners() {
		setLoading(false);
		adapter.deleteSelected();
		editButton.setDisable(adapter.isEmpty());
	}

	private void loadFavorites() { // 加载收藏
		String username = AccountPreferences.getUsername(this);

		new HistorySyncThread(this, username, "Favorites", 
				new FavoriteChangeListener(this)).start();
	}

	@Override
	protected CharSequence getDefaultTitle() {
		return getString(R.string.favorite_title);
	}

	@Override
	public BaseEditActivity$BaseEditAdapter createAdapter() {
		return new FavoriteAdapter(this);
	}

	@Override
	protected void setEditMode(boolean mode) {
		super.setEditMode(mode);
		if (adapter != null && adapter.isEmpty()) {
			showTips(View.GONE);
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		emptyView.setTitles(getString(R.string.favorite_empty_tips), 
				getString(R.string.favorite_empty_sub_tips));
		emptyView.setImageRes(R.drawable.no_data_favorite);
		emptyView.setActionButton(getString(R.string.login), View.VISIBLE);

		initViews();

		if (!AccountPreferences.getLogin(this) && !favoriteLoaded) {
			showTipsWithText(View.VISIBLE, R.string.favorite_tips);
		} else {
			showTips(View.GONE);
		}

		try {
			registerReceiver(syncReceiver, new IntentFilter("com.zalnera.android.ACTION_SYNC_FINISH"));
		} catch (Exception e) {
			LogUtils.error("" + e, e);
		}

		// When offline or logged out, local data is bound at once. Otherwise loading is shown even
		// if the sync service is already running.
		if (!NetworkUtils.isNetworkAvailable(this)
				|| !AccountPreferences.getLogin(this)) {
			bindListeners();
		} else {
			if (!AppUtils.isServiceRunning(this, SyncAdapterService.class)) {
				adapter.deleteSelected();
				editButton.setDisable(adapter.isEmpty());
				loadFavorites();
			}
			setLoading(true);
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
		// Dropped after unregistering; the receiver is not used again.
		syncReceiver = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adapter instanceof FavoriteAdapter) {
			((FavoriteAdapter)adapter).setHideCountDown(true);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adapter instanceof FavoriteAdapter) {
			((FavoriteAdapter)adapter).setHideCountDown(false);
		}
		boolean isLogin = AccountPreferences.getLogin(this);
		emptyView.setActionButton(getString(R.string.login), isLogin ? 
				View.GONE : View.VISIBLE);
		if (!firstResume) {
			adapter.deleteSelected();
			editButton.setDisable(adapter.isEmpty());
		}
		firstResume = false;
		if (!isLogin && !favoriteLoaded) {
			// The tip shows only when the user is logged out, favorites have not been loaded, and
			// the list has entries.
			showTips(!adapter.isEmpty() ? View.VISIBLE : View.GONE); 
		} else {
			showTips(View.GONE);
		}
	}
}
