/*
 * Shows one remote device's download list, taken from the "device" extra, with two tabs that send
 * status "0" or "1" queries. switchTab installs a fresh adapter, leaves edit mode, shows the
 * progress dialog, abandons any running DataLoadThread and starts a new one. Item clicks reach
 * startOperation, which runs at most one OperationThread at a time behind the same dialog. A
 * ListReceiver registered in onCreate listens for device-changed broadcasts, and a ListHandler
 * instance is held for the activity's lifetime.
 */
package com.zalnera.androidpad.ui.ms.remote;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.ms.dmc.RemoteDevice;

public class RemoteDownloadListActivity extends BaseActivity implements View.OnClickListener {

	RemoteDevice currentDevice;
	
	RemoteDownloadingListAdapter downloadingAdapter;
	
	private View downloadingTab;
	
	View downloadedTab;

	private ImageButton deleteButton;
	
	private ListView listView;
	
	ProgressDialog progressDialog;
	
	RemoteDownloadedListAdapter downloadedAdapter;
	
	OperationThread operationThread;
	
	private boolean editMode;

	DataLoadThread dataLoadThread;

	private RemoteDownloadItemClickListener itemClickListener;

	@Override
	public void onBackPressed() {
		// Back first leaves edit mode, and only a second press leaves the screen.
		if (editMode) {
			setEditMode(false);
		} else {
			super.onBackPressed();
		}
	}
	
	/**
	 * Enables the edit/delete button only when the selected tab's adapter has rows. When it ends
	 * up disabled, edit mode is forced off. If neither tab is selected, the button is left as it
	 * was.
	 */
	final void updateDeleteButton() {
		if (downloadingTab.isSelected()) {
			deleteButton.setEnabled(downloadingAdapter.getCount() > 0);
			deleteButton.setVisibility(View.VISIBLE);
		} else if (downloadedTab.isSelected()) {
			deleteButton.setEnabled(downloadedAdapter.getCount() > 0);
			deleteButton.setVisibility(View.VISIBLE);
		}
		if (!deleteButton.isEnabled()) {
			setEditMode(false);
		}
	}
	
	private void setEditMode(boolean editMode) {
		this.editMode = editMode;
		deleteButton.setImageResource(editMode ? R.drawable.btn_done : R.drawable.btn_edit);
		// An adapter exists only after its tab has been shown once, hence the null checks.
		if (downloadingAdapter != null) {
			downloadingAdapter.setSelectable(editMode);
			downloadingAdapter.notifyDataSetChanged();
		}
		if (downloadedAdapter != null) {
			downloadedAdapter.setSelectable(editMode);
			downloadedAdapter.notifyDataSetChanged();
		}
		if (itemClickListener != null) {
			itemClickListener.setSelectionMode(editMode);
		}
	}

	/**
	 * Starts no new load while a previous DataLoadThread is still referenced or after
	 * currentDevice has been cleared. The query status is "1" for the downloaded tab and "0"
	 * otherwise.
	 */
	final void loadDownloadList() {
		String status;
		if (dataLoadThread != null) {
			Logger.debug("dataLoadThread != null");
			return;
		}
		
		if (currentDevice == null) {
			Logger.debug("currentDevice == null");
			return;
		}
		
		Logger.info("getDownloadList");
		status = downloadedTab.isSelected() ? "1" : "0";
		dataLoadThread = new DataLoadThread(this, currentDevice.uuid, status);
		dataLoadThread.start();
	}
	
	public void startOperation(String id, String userPreferredAction) {
		// A second request is ignored while an operation thread is still referenced.
		if (operationThread == null) {
			progressDialog.show();
			operationThread = new OperationThread(this, id, userPreferredAction);
			operationThread.start();
		}
	}
	
	public void setReceiverRegistered(boolean isRegister) {
		if (isRegister) {
			IntentFilter f = new IntentFilter();
			f.addAction("com.zalnera.androidpad.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_DEVICE_CHANGED");
			registerReceiver(receiver, f); 
		} else {
			unregisterReceiver(receiver);
		}
	}
	
	/**
	 * Registered in onCreate for ACTION_REMOTE_DEVICE_CHANGED and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new ListReceiver(this);

	Handler handler = new ListHandler(this);
	
	public void deleteAll(View v){
		setEditMode(!editMode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.download_page_delete:
			deleteAll(v);
			break;

		case R.id.download_page_downloading:
		case R.id.download_page_downloaded:
			switchTab(v);
			break;
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_remote_download);
		
		currentDevice = (RemoteDevice) getIntent().getSerializableExtra("device");
		// Without a device the activity finishes before registering the receiver; onDestroy checks
		// currentDevice for the same reason.
		if (currentDevice == null) {
			finish();
			return;
		}

		((TextView) findViewById(R.id.title_bar_name)).setText(currentDevice.name);
		
		progressDialog = new ProgressDialog(this, ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.msg_running_operation));

		deleteButton = (ImageButton) findViewById(R.id.download_page_delete);
		deleteButton.setOnClickListener(this);

		downloadingTab = findViewById(R.id.download_page_downloading);
		downloadingTab.setOnClickListener(this);
		downloadedTab = findViewById(R.id.download_page_downloaded);
		downloadedTab.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.listView1);

		itemClickListener = new RemoteDownloadItemClickListener(this);
		listView.setOnItemClickListener(itemClickListener);

		listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		listView.setOnCreateContextMenuListener(this);
		
		// Selecting the first tab also shows the dialog and starts the first load; the receiver is
		// registered only afterwards.
		switchTab(downloadingTab);
		
		setReceiverRegistered(true);
	}

	@Override
	protected void onDestroy() {
		Logger.info("onDestroy");
		if (currentDevice != null) {
			setReceiverRegistered(false);
		}
		super.onDestroy();
		
		handler.removeMessages(1);
		
		// With currentDevice null, any later loadDownloadList call returns without starting a
		// thread.
		currentDevice = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		Logger.info("onStop");
		super.onStop();
	}

	/**
	 * Clicking the tab that is already selected does nothing. Otherwise a new adapter replaces the
	 * old one, so the list stays empty until the new load fills it.
	 */
	public void switchTab(View v) {
		
		if (v.getId() == R.id.download_page_downloaded) {
			if (downloadedTab.isSelected()) {
				return;
			}
			downloadedTab.setSelected(true);
			downloadingTab.setSelected(false);
			downloadedAdapter = new RemoteDownloadedListAdapter(this);
			listView.setAdapter(downloadedAdapter);
		} else if (v.getId() == R.id.download_page_downloading) {
			if (downloadingTab.isSelected()) {
				return;
			}
			downloadedTab.setSelected(false);
			downloadingTab.setSelected(true);
			downloadingAdapter = new RemoteDownloadingListAdapter(this);
			listView.setAdapter(downloadingAdapter);
		}
		updateDeleteButton();
		
		setEditMode(false);
		progressDialog.show();
		
		// Flags the old thread as stopped and drops the reference, so the guard in
		// loadDownloadList lets the new load start.
		if (dataLoadThread != null) {
			dataLoadThread.stopped = true;
			dataLoadThread = null;
		}
		loadDownloadList();
	}

}
