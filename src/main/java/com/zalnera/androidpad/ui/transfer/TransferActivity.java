/*
 * Lists the videos in the device's external media store so the user can send one to a remote
 * render device, or play it locally. The render device comes from the launching intent, and the
 * screen finishes at once without it. onCreate registers one receiver for transfer and
 * media-scanner broadcasts, queries the videos newest first, copies each row into items and gives
 * that list to TransferListAdapter. A tap or long press stores the row position, and the context
 * menu's choice is then applied to the item at that position. onDestroy unregisters the receiver,
 * closes the cursor and asks TransferUIReceiver to stop the SDK after a delay.
 */
package com.zalnera.androidpad.ui.transfer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderItem;
import com.zalnera.androidpad.utils.DacUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TransferActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Target render device read from the "device" extra; its id and name go into every send made
	 * by sendFile.
	 */
	DMCRenderItem device;
	private ListView listView;
	private View emptyView;
	/**
	 * Position of the last tapped or long-pressed row. Because the list has a header view, it is
	 * resolved through listView.getItemAtPosition rather than by indexing items.
	 */
	int selectedPosition;
	TransferListAdapter adapter;
	Cursor cursor;
	private Button actionButton;
	TextView statusText;
	private TextView modelText;
	private View header;
	private View infoPanel;
	private TextView deviceNameText;
	private TextView titleText;
	private TextView percentText;
	/**
	 * Filled by loadMediaItems in onCreate and shared by reference with the adapter.
	 */
	final List<TransferItem> items = new ArrayList<TransferItem>();

	/**
	 * One receiver object registered under two filters, so a single unregisterReceiver call
	 * removes both registrations.
	 */
	private final BroadcastReceiver receiver = new TransferStateReceiver(this);

	/**
	 * Only one outgoing transfer may run at a time: with one or more already sending it shows a
	 * long toast and returns. Otherwise a fresh random UUID links the UI receiver's record to the
	 * TransferManager entry. That entry is tagged "transfer/sender", the same string the history
	 * screen filters its sent tab on.
	 */
	private void sendFile(TransferItem item) {
		if (TransferManager.getSendingCount(this) >= 1) {
			Toast.makeText(this, "有文件正在发送", Toast.LENGTH_LONG).show();
			return;
		}
		String eid = UUID.randomUUID().toString();
		File file = new File(item.getFilePath());
		TransferUIReceiver.addSenderTransportFile(this, device.id, eid,
				item.getFilePath(), file.getName(), item.getDataPath(),
				true);
		TransferManager.addSenderTransfer(this,
				"transfer/sender", device.id, device.name,
				eid, item.getFilePath(), item.getTitle(), item.getDataPath());
	}

	/**
	 * Copies every remaining cursor row into items, using the DATA column as both data path and
	 * file path. The break means the outer loop runs at most once, so it acts as a guard: a null
	 * or empty cursor adds nothing and leaves statusText visible.
	 */
	final void loadMediaItems() {
		while (cursor != null && cursor.getCount() > 0) {
			statusText.setVisibility(View.GONE);
			while (cursor.moveToNext()) {
				TransferItem item = new TransferItem();
				item.setTitle(cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE)));
				item.setDuration(cursor.getInt(cursor
						.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION)));
				item.setDataPath(cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA)));
				item.setSize(cursor.getLong(cursor
						.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE)));
				item.setFilePath(cursor
						.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA)));
				items.add(item);
			}
			break;
		}

	}

	/**
	 * Wraps the item's path and title in a DownloadInfo and opens the video player with it under
	 * the "videoPlayer_DownloadInfo" key.
	 */
	private void playVideo(TransferItem item) {
		DownloadInfo downloadInfo = new DownloadInfo();
		downloadInfo.path = item.getFilePath();
		downloadInfo.title = item.getTitle();
		Intent intent = new Intent(this, VideoPlayerFragmentActivity.class);
		intent.putExtra("videoPlayer_DownloadInfo", downloadInfo);
		intent.putExtra("view_from", 9);
		startActivity(intent);
	}

	/**
	 * Queries all columns of external videos ordered by _ID descending, so the newest inserted
	 * come first. Any exception is logged and becomes null, which loadMediaItems treats like an
	 * empty result.
	 */
	private Cursor queryVideos() {
		Uri media = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		Cursor videoCursor;
		try {
			videoCursor = this.getContentResolver().query(media, null, null,
					null, MediaStore.Video.Media._ID + " desc");
		} catch (Exception e) {
			Logger.error(e.toString(), e);
			videoCursor = null;
		}
		return videoCursor;
	}

	/**
	 * The same receiver gets the custom download and sender-device actions through one filter and
	 * the media-scanner actions through another.
	 */
	private void registerReceivers() {
		try {
			IntentFilter downloadIntentFilter = new IntentFilter(
					"android.intent.action.DOWNLOAD_NOTIFY_PPTV");
			downloadIntentFilter
					.addAction("android.intent.action.DOWNLOAD_FULL_PPTV");
			downloadIntentFilter
					.addAction("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV");
			downloadIntentFilter
					.addAction("com.zalnera.androidpad.ui.transfer.TransferUIReceiver.ACTION_SENDER_DEVICE_CHANGED");
			this.registerReceiver(receiver, downloadIntentFilter);

			IntentFilter mountintentFilter = new IntentFilter();
			// Media-scanner broadcasts carry a file URI, and a filter without a data scheme does
			// not match intents that have data, so the second filter needs this scheme.
			mountintentFilter.addDataScheme("file");
			mountintentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
			mountintentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
			this.registerReceiver(receiver, mountintentFilter);
		} catch (IllegalArgumentException e) {
			Logger.e("e.getMessage:" + e.getMessage());
		}
	}

	/**
	 * Static so TransferHistoryActivity can reuse it. Only the positive button acts, through
	 * ExitClickListener; cancel just dismisses the dialog.
	 */
	public static void showExitDialog(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.alert_dialog_warning)
				.setMessage("确定要退出连接？")
				.setPositiveButton(R.string.alert_dialog_ok,
						new ExitClickListener(activity))
				.setNegativeButton(R.string.alert_dialog_cancel, null).show();
	}

	/**
	 * One call suffices because both filters share a receiver. When it was never registered, the
	 * IllegalArgumentException is logged and ignored.
	 */
	private void unregisterReceivers() {
		try {
			this.unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			Logger.e("e.getMessage:" + e.getMessage());
		}
	}

	/**
	 * Shows the current download's title and whole percentage. The percentage is computed in
	 * double and truncated: 750 of 1000 bytes shows 75%. A total of zero shows 0%, and no current
	 * download clears both texts.
	 */
	final void showTransferInfo() {
		DownloadInfo downloadInfo = TransferManager
				.getCurrentDownload(TransferActivity.this);
		if (downloadInfo != null) {
			titleText.setText(downloadInfo.title);
			double current = downloadInfo.currentBytes;
			double total = downloadInfo.totalBytes;
			long percent = 0;
			if (total > 0.0) {
				percent = (long) (100.0 * current / total);
			}
			percentText.setText(percent + "%");
			Logger.e("DLNASdk_app showTransferInfo percent:" + percent + "%");
		} else {
			titleText.setText(null);
			percentText.setText(null);
		}
	}

	@Override
	public void onBackPressed() {
		showExitDialog(this);
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		TransferItem audio = (TransferItem) listView
				.getItemAtPosition(selectedPosition);
		switch (item.getItemId()) {
		case R.id.send:
			sendFile(audio);
			break;
		case R.id.play:
			playVideo(audio);
			break;
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer);
		device = (DMCRenderItem) getIntent().getSerializableExtra("device");
		// Without a device nothing can be sent, so the activity finishes before registering
		// receivers or building the list.
		if (device == null) {
			this.finish();
		} else {
			registerReceivers();
			listView = (ListView) findViewById(R.id.media_list);
			header = getLayoutInflater().inflate(R.layout.list_header, null);
			modelText = (TextView) header.findViewById(R.id.device_model);
			modelText.setText(android.os.Build.MODEL);
			// Passing false makes the header non-selectable, so taps on it are not delivered as
			// item clicks.
			listView.addHeaderView(header, null, false);

			actionButton = (Button) findViewById(R.id.action_button);
			statusText = (TextView) findViewById(R.id.list_status);

			infoPanel = findViewById(R.id.transfer_info);
			infoPanel.setVisibility(View.VISIBLE);
			deviceNameText = (TextView) infoPanel
					.findViewById(R.id.device_name);
			deviceNameText.setText(device.name);
			titleText = (TextView) infoPanel.findViewById(R.id.duration);
			percentText = (TextView) infoPanel.findViewById(R.id.file_size);

			OnTransferClickListener onActionListener = new OnTransferClickListener(
					this);
			actionButton.setOnClickListener(onActionListener);
			infoPanel.setOnClickListener(onActionListener);
			statusText = (TextView) findViewById(R.id.list_status);
			emptyView = findViewById(R.id.empty_view);
			DacUtils.setStorageRoot(
					this,
					Environment.getExternalStorageDirectory());
			// The media is queried and loaded before the adapter is built, so the adapter starts
			// with the full list.
			cursor = queryVideos();
			loadMediaItems();
			adapter = new TransferListAdapter(this, items);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			// This lets a long press and onItemClick's showContextMenu both open the same menu.
			registerForContextMenu(listView);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		if (v == listView) {
			new MenuInflater(getApplicationContext()).inflate(
					R.menu.transfer_item, menu);
			// A long press supplies the position here; when menuInfo is null, the position already
			// stored by onItemClick is kept.
			if (menuInfo != null) {
				selectedPosition = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
			}
		} else {
			super.onCreateContextMenu(menu, v, menuInfo);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceivers();
		if (cursor != null) {
			cursor.close();
		}
		// The delayed SDK stop is requested on every destroy, including one that follows the early
		// finish in onCreate.
		TransferUIReceiver.stopSdkDelayed(this);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// A plain tap is routed to the same context menu as a long press.
		selectedPosition = position;
		parent.showContextMenu();
	}

	@Override
	public void onResume() {
		super.onResume();
		statusText.setText(R.string.noConnect);
	}
}
