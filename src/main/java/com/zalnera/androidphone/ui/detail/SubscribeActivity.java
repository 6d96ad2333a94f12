package com.zalnera.androidphone.ui.detail;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.PlaybackItem;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.EditButton;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.push.subscription.SubscriptionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * My subscriptions: the subscribed programmes, read from the subscription table a page of ten at
 * a time, each with its update note and the episode last watched, and an edit mode to pick and
 * remove some of them.
 */
public class SubscribeActivity extends BaseActivity {

	SubscriptionManager dataSource;
	Cursor cursor;
	SubscribeAdapter adapter;
	PullToRefreshListView listView;
	View loadingView;
	final Handler handler = new SubscribeMessageHandler(this);

	/** The loaded programmes by vid; rows whose vid is not here yet are not shown. */
	HashMap<Long, ChannelInfo> channelMap;
	final HashSet<Long> selectedVids = new HashSet<Long>();
	boolean editMode;
	boolean isLoading;
	boolean hasMore = true;
	int pageIndex;

	/** Written by the loading threads, then taken as the snapshots on the UI thread. */
	ArrayList<SyncItem> synced;
	ArrayList<PlaybackItem> history;
	ArrayList<SyncItem> snapshotSynced;
	ArrayList<PlaybackItem> snapshotHistory;

	private EditButton editButton;
	private View deleteLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscribe_activity);
		dataSource = SubscriptionManager.getInstance(this);
		loadingView = findViewById(R.id.subscribe_loading);
		listView = (PullToRefreshListView) findViewById(R.id.subscribe_list);
		cursor = dataSource.getSubscriptionCursor();
		adapter = new SubscribeAdapter(this, this, cursor);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SubscribeItemClickListener(this));
		listView.setPullAndRefreshListViewListener(new SubscribePullListener(this));
		listView.setPullLoadEnable(false);
		deleteLayout = findViewById(R.id.subscribe_delete_layout);
		editButton = (EditButton) findViewById(R.id.edit_btn);
		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setEditMode(!editMode);
			}
		});
		findViewById(R.id.subscribe_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!selectedVids.isEmpty()) {
					new AlertDialog.Builder(SubscribeActivity.this)
							.setTitle(R.string.dialog_title)
							.setMessage(R.string.subscribe_delete_message)
							.setPositiveButton(R.string.confirm, new SubscribeDialogClickListener(SubscribeActivity.this))
							.setNegativeButton(R.string.cancel, null)
							.show();
				}
			}
		});
		setEditMode(false);
		ThreadPool.add(new SubscribeLoadTask(this));
		requestPage();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		if (cursor != null) {
			cursor.close();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if (editMode) {
			setEditMode(false);
		} else {
			super.onBackPressed();
		}
	}

	/** Edit mode starts with nothing picked and needs at least one programme shown. */
	final void setEditMode(boolean edit) {
		editMode = edit && adapter.getCount() > 0;
		selectedVids.clear();
		editButton.setEdit(editMode);
		deleteLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
		((TextView) findViewById(R.id.recent_delete_has_selected)).setText(getString(R.string.recent_delete_has_selected, 0));
		adapter.notifyDataSetChanged();
	}

	/** Loads the page pageIndex on a worker thread; one load runs at a time. */
	final void requestPage() {
		if (isLoading) {
			return;
		}
		isLoading = true;
		if (channelMap == null || channelMap.isEmpty()) {
			loadingView.setVisibility(View.VISIBLE);
		}
		ThreadPool.add(new SubscribeQueryTask(this, pageIndex));
	}

	/** Leaves edit mode; the picked vids stay for deleteSelected. */
	final void resetSelection() {
		editMode = false;
		editButton.setEdit(false);
		deleteLayout.setVisibility(View.GONE);
	}

	/** Removes the picked subscriptions from the table and from the list. */
	final void deleteSelected() {
		if (!selectedVids.isEmpty()) {
			dataSource.removeSubscriptions(new HashSet<Long>(selectedVids));
			if (channelMap != null) {
				for (Long vid : selectedVids) {
					channelMap.remove(vid);
				}
			}
			selectedVids.clear();
			if (cursor != null) {
				cursor.requery();
			}
		}
		adapter.notifyDataSetChanged();
		editButton.setDisable(adapter.getCount() == 0);
	}

	/** The programme's update note, e.g. up to which episode it has come out. */
	final String getUpdateText(ChannelInfo item) {
		if (!TextUtils.isEmpty(item.vsValue)) {
			return item.vsValue;
		}
		return item.episodeLastTime != null ? item.episodeLastTime : "";
	}

	/** The episode of the programme last watched, from the synced records first, then the local history. */
	final String getWatchedText(long vid) {
		String key = String.valueOf(vid);
		if (snapshotSynced != null) {
			for (SyncItem item : snapshotSynced) {
				if (key.equals(item.id)) {
					String title = TextUtils.isEmpty(item.subName) ? item.name : item.subName;
					return getString(R.string.recent_lastview_subvideo, title != null ? title : "");
				}
			}
		}
		if (snapshotHistory != null) {
			for (PlaybackItem item : snapshotHistory) {
				if (item.channel != null && item.channel.getVid() == vid && item.video != null) {
					return getString(R.string.recent_lastview_subvideo, item.video.getTitle());
				}
			}
		}
		return "";
	}
}
