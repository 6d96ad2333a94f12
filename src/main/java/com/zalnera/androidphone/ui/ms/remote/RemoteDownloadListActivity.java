/*
 * Loads a remote device's task list on a background thread and posts the merged list back through
 * handler. The loading and reloadPending flags let only one load run at a time; a request made
 * during a load runs once after it ends. Status changes go out on their own thread and always end
 * in a reload. A device-change broadcast either closes the screen or reloads it. Edit mode is kept
 * only while the list has rows.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.EditButton;
import com.zalnera.androidphone.ui.ms.dmc.Device;

import java.util.ArrayList;

/**
 * The download tasks of a remote device (the "playingdevice" extra): its unfinished tasks, then
 * its finished ones, read over the remote-control channel on a worker thread. A tap pauses or
 * resumes a task; in edit mode it asks to delete or cancel it.
 */
public class RemoteDownloadListActivity extends BaseActivity {

	/** Status values sent to the device: "0" pause, "1" start, "2" remove the task. */
	static final String STATUS_REMOVE = "2";

	/**
	 * Message codes from the load thread: the merged list arrived, or both queries returned null.
	 */
	private static final int MSG_LIST_LOADED = 1;
	private static final int MSG_LIST_FAILED = 2;

	Device device;
	RemoteDownloadingListAdapter adapter;
	private RemoteDownloadItemClickListener itemClickListener;
	private EditButton editButton;
	private TextView emptyView;
	boolean editMode;
	/**
	 * loading stays true from loadList until handler gets a result. reloadPending records any
	 * loadList call in that window, so any number of such calls lead to one more load.
	 */
	private boolean loading;
	private boolean reloadPending;

	private final Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// A message that arrives after finish() is dropped; onDestroy also removes queued
			// messages.
			if (isFinishing()) {
				return;
			}
			// Cleared before the pending check, so the loadList call below starts a real load
			// instead of only marking it pending again.
			loading = false;
			if (msg.what == MSG_LIST_LOADED) {
				adapter.setItems((ArrayList<DownloadInfo>) msg.obj);
				emptyView.setText(R.string.download_empty_tips);
			} else {
				// On failure the list empties, and the empty view shows the error text instead of
				// the empty tip.
				adapter.setItems(null);
				emptyView.setText(R.string.dlna_remote_error);
			}
			// Checked after every result, so a list that became empty leaves edit mode and
			// disables the edit button.
			refreshEditState();
			if (reloadPending) {
				reloadPending = false;
				loadList();
			}
		}
	};

	/** The device list changed: leave when this device is gone, else reload. */
	private final BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The device is looked up by uuid; if it is no longer known, a toast shows and the
			// screen closes.
			if (RemoteClientUIReceiver.findDevice(device.uuid) == null) {
				Toast.makeText(context, R.string.dlna_remote_break, Toast.LENGTH_SHORT).show();
				finish();
			} else {
				loadList();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		device = (Device) getIntent().getSerializableExtra("playingdevice");
		// Without the extra the activity closes before any layout or receiver is set up, which is
		// why onDestroy checks device.
		if (device == null) {
			finish();
			return;
		}
		setContentView(R.layout.remote_download_list_activity);
		((TextView) findViewById(R.id.remote_download_title)).setText(device.name);
		editButton = (EditButton) findViewById(R.id.edit_btn);
		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setEditMode(!editMode);
			}
		});
		ListView listView = (ListView) findViewById(R.id.remote_download_list);
		emptyView = (TextView) findViewById(R.id.remote_download_empty);
		listView.setEmptyView(emptyView);
		adapter = new RemoteDownloadingListAdapter(this);
		listView.setAdapter(adapter);
		itemClickListener = new RemoteDownloadItemClickListener(this);
		listView.setOnItemClickListener(itemClickListener);
		registerReceiver(deviceReceiver,
				new IntentFilter("com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_DEVICE_CHANGED"));
		// This runs while the adapter is still empty, so edit mode always starts off.
		setEditMode(false);
		loadList();
	}

	@Override
	protected void onDestroy() {
		if (device != null) {
			unregisterReceiver(deviceReceiver);
		}
		handler.removeCallbacksAndMessages(null);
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

	final void setEditMode(boolean edit) {
		// Edit mode is refused on an empty list: setEditMode(true) with no rows still leaves
		// editMode false.
		editMode = edit && adapter.getCount() > 0;
		itemClickListener.setEditMode(editMode);
		editButton.setEdit(editMode);
	}

	final void refreshEditState() {
		editButton.setDisable(adapter.getCount() == 0);
		if (adapter.getCount() == 0 && editMode) {
			setEditMode(false);
		}
	}

	/** Reads the unfinished ("0") and finished ("1") tasks; one load runs at a time. */
	final void loadList() {
		if (loading) {
			reloadPending = true;
			return;
		}
		loading = true;
		// The application context and uuid are captured on the UI thread, so the worker thread
		// reads neither device nor the activity's view state.
		final Context context = getApplicationContext();
		final String uuid = device.uuid;
		new Thread() {
			@Override
			public void run() {
				ArrayList<DownloadInfo> running = RemoteClientUIReceiver.queryDownloads(context, uuid, "0");
				ArrayList<DownloadInfo> finished = RemoteClientUIReceiver.queryDownloads(context, uuid, "1");
				// The load counts as failed only when both queries return null; a single null list
				// is treated as empty. Example: running is null and finished has 3 tasks, so 3
				// rows show.
				if (running == null && finished == null) {
					handler.sendEmptyMessage(MSG_LIST_FAILED);
					return;
				}
				ArrayList<DownloadInfo> all = new ArrayList<DownloadInfo>();
				if (running != null) {
					all.addAll(running);
				}
				if (finished != null) {
					all.addAll(finished);
				}
				// Running tasks come before finished ones in the merged list.
				handler.obtainMessage(MSG_LIST_LOADED, all).sendToTarget();
			}
		}.start();
	}

	/** Sends a status change for one task, then reloads the list; a failure shows a toast. */
	public void updateTaskStatus(final String taskId, final String status) {
		final Context context = getApplicationContext();
		final String uuid = device.uuid;
		new Thread() {
			@Override
			public void run() {
				// A blocking call on the worker thread; its result code is handled back on the UI
				// thread.
				final String code = RemoteClientUIReceiver.updateDownloadStatus(context, uuid, taskId, status);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Any code other than "0", null included, shows the error toast; the list
						// reloads in either case.
						if (!"0".equals(code)) {
							Toast.makeText(context, R.string.dlna_remote_error, Toast.LENGTH_SHORT).show();
						}
						loadList();
					}
				});
			}
		}.start();
	}
}
