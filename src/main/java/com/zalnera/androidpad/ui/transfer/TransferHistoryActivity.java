/*
 * Shows the stored history of sent or received transfers in one list with two tabs, along with
 * storage usage and a multi-select delete mode. switchTab queries the download database by
 * mimetype "transfer/sender" or "transfer/receiver", newest first, and rebuilds the adapter and
 * item click listener over that cursor. The receiveMode flag it sets decides which HistoryDeleter
 * calls run. setEditMode switches the adapter and listeners into selection mode and shows the
 * delete panel, while adapter.checkedItems holds the selection that deleteSelected turns into row
 * ids. ACTION_RECEIVER and ACTION_SENDER launches pick the starting tab and need a "device" extra;
 * a receiver launch also keeps a network id so onDestroy can restart the SDK with it.
 */
package com.zalnera.androidpad.ui.transfer;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.data.database.DownloadQueryManager;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.download.LocalItemClickListener;
import com.zalnera.androidpad.ui.download.provider.DownloadService;
import com.zalnera.androidpad.ui.download.provider.DownloadStats;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderListPopup;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderItem;

import java.util.HashMap;

public class TransferHistoryActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * True on the received tab. It chooses between the received and sent deletion calls and
	 * decides which tab clicks are ignored as repeats.
	 */
	private boolean receiveMode;
	private ListView listView;
	private ViewStub emptyStub;
	private RadioButton receiveTab;
	private RadioButton sendTab;
	private TransferHistoryItemClickListener itemClickListener;
	private View editPanel;
	private View deleteButton;
	private TextView deleteSelectedText;
	private ToggleButton editToggle;
	// 存储容量相关
	private ProgressBar progressBar;
	private TextView remainingSizeText;
	private TextView usedSizeText;
	DMCRenderItem device;
	private LocalItemClickListener localClickListener;
	/**
	 * Result of the current tab's query, replaced on every switch and handed to
	 * startManagingCursor. updateToggleState reads its row count.
	 */
	Cursor cursor;
	private BroadcastReceiver mediaReceiver;
	/**
	 * Set only for ACTION_RECEIVER launches. It makes back press ask for confirmation and makes
	 * onDestroy restart the SDK.
	 */
	boolean fromReceiver;
	/**
	 * Created only when DMC is enabled, and wired only into the sender tab's click listener.
	 */
	private DMCRenderListPopup renderPopup;
	private TransferHistoryAdapter adapter;
	/**
	 * The "networkId" extra, or -1 when absent; passed back to the SDK restart on destroy.
	 */
	private int networkId;

	/**
	 * One receiver object registered under two filters and removed with a single call.
	 */
	private final BroadcastReceiver downloadReceiver = new HistoryStateReceiver(
			this);

	/**
	 * The null checks let this run before any tab has loaded. Leaving edit mode also clears the
	 * selection, so old checks do not reappear next time; the count label is refreshed last, after
	 * the clear.
	 */
	final void setEditMode(boolean on) {
		if (adapter != null) {
			adapter.setEditMode(on);
			adapter.notifyDataSetChanged();
		}
		if (itemClickListener != null) {
			itemClickListener.setSelectionMode(on);
		}
		if (localClickListener != null) {
			localClickListener.setShowConfirmDialog(on);
		}

		if (on) {
			editPanel.setVisibility(View.VISIBLE);
		} else {
			editPanel.setVisibility(View.GONE);
			if (adapter != null) {
				adapter.checkedItems.clear();
			}
		}
		updateSelectedCount();
	}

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
			this.registerReceiver(downloadReceiver, downloadIntentFilter);

			IntentFilter mountintentFilter = new IntentFilter();
			// Media-scanner broadcasts carry a file URI, and the filter only matches them once
			// this scheme is present.
			mountintentFilter.addDataScheme("file");
			mountintentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
			mountintentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
			this.registerReceiver(downloadReceiver, mountintentFilter);
		} catch (IllegalArgumentException e) {
			Logger.e("e.getMessage:" + e.getMessage());
		}

		// 移动卡挂载的广播
		mediaReceiver = new MediaMountReceiver(this);
		try {
			IntentFilter downloadIntentFilter = new IntentFilter();
			downloadIntentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			downloadIntentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			downloadIntentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
			downloadIntentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
			downloadIntentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
			// Mount, eject and removal broadcasts carry the volume as a file URI, so without this
			// scheme the filter would match none of them.
			downloadIntentFilter.addDataScheme("file");
			this.registerReceiver(mediaReceiver, downloadIntentFilter);
		} catch (IllegalArgumentException e) {
			Logger.e("e.getMessage:" + e.getMessage());
		}
	}

	/**
	 * Each receiver is unregistered in its own try, so a failure on the first does not skip the
	 * second.
	 */
	private void unregisterReceivers() {
		try {
			this.unregisterReceiver(downloadReceiver);
		} catch (IllegalArgumentException e) {
			Logger.e("e.getMessage:" + e.getMessage());
		}
		try {
			this.unregisterReceiver(mediaReceiver);
		} catch (IllegalArgumentException e) {
			Logger.e("e.getMessage:" + e.getMessage());
		}
	}

	/**
	 * Acts only while editing. It works on a clone of the selection, so the deletion gets a
	 * snapshot of the row _id keys. With no rows checked nothing is deleted and edit mode stays
	 * on; otherwise the toggle is unchecked afterwards.
	 */
	private void deleteSelected() {
		if (editToggle.isChecked()) {
			HashMap<Long, HashMap<String, Object>> checkedItems = null;
			if (adapter != null) {
				checkedItems = (HashMap<Long, HashMap<String, Object>>) adapter.checkedItems
						.clone();
			}
			if (checkedItems.size() != 0) {
				Long[] ids = new Long[checkedItems.size()];
				checkedItems.keySet().toArray(ids);
				if (receiveMode) {
					HistoryDeleter.deleteReceived(this, ids);
				} else {
					HistoryDeleter.deleteSent(this, ids);
				}
				editToggle.setChecked(false);
			}
		}
	}

	/**
	 * Reads the total and downloaded bytes for the download manager's current storage key. The bar
	 * shows the free share: a total of 1000 with 250 used leaves 750, so progress is 75. A total
	 * of zero leaves the texts and bar as they were. Missing storage zeroes the bar, hides the
	 * info and shows the no-card hint.
	 */
	public void updateStorageInfo() {
		String curDirectory = DownloadManager.getInstance(this)
				.getCurrentKey();
		if (DownloadStats.hasDownload(curDirectory)) {
			this.findViewById(R.id.storage_info).setVisibility(View.VISIBLE);
			((TextView) this.findViewById(R.id.no_storage_hint)).setText("");
			long total = DownloadStats.getTotalBytes(this,
					curDirectory);
			long current = DownloadStats.getDownloadedBytes(
					this, curDirectory);
			long remaining = total - current;
			if (total > 0) {
				remainingSizeText.setText(Formatter.formatFileSize(this,
						remaining));
				usedSizeText.setText(Formatter.formatFileSize(this, current));
				progressBar.setProgress((int) (remaining * 100 / total));
			}
		} else {
			progressBar.setProgress(0);
			this.findViewById(R.id.storage_info)
					.setVisibility(View.INVISIBLE);
			((TextView) this.findViewById(R.id.no_storage_hint))
					.setText(R.string.no_storage_card);
		}
	}

	/**
	 * Editing needs rows, so the toggle is disabled for a null or empty cursor and also unchecked,
	 * so edit mode cannot stay on with nothing to select.
	 */
	public void updateToggleState() {
		editToggle.setEnabled(cursor != null && cursor.getCount() > 0);
		if (!editToggle.isEnabled()) {
			editToggle.setChecked(false);
		}
	}

	/**
	 * Updates only while editing. With 3 rows checked the label shows a count of 3; at 0 it is
	 * disabled, so an empty delete cannot be started.
	 */
	public void updateSelectedCount() {
		if (editToggle.isChecked()) {
			int selected = 0;
			if (adapter != null) {
				selected = adapter.checkedItems.size();
			}
			if (selected == 0) {
				deleteSelectedText.setEnabled(false);
			} else {
				deleteSelectedText.setEnabled(true);
			}
			deleteSelectedText.setText(getString(R.string.delete_count,
					selected));
		}
	}

	/**
	 * Back first leaves edit mode. Otherwise a screen launched for receiving asks through
	 * TransferActivity's exit dialog instead of closing.
	 */
	@Override
	public void onBackPressed() {
		if (editToggle.isChecked()) {
			editToggle.setChecked(false);
		} else {
			if (fromReceiver) {
				TransferActivity.showExitDialog(this);
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.delete_all:
			if (receiveMode) {
				HistoryDeleter
						.deleteAllReceived(TransferHistoryActivity.this);
			} else {
				HistoryDeleter
						.deleteAllSent(TransferHistoryActivity.this);
			}
			editToggle.setChecked(false);
			break;

		case R.id.delete_selected:
			deleteSelected();
			break;

		case R.id.stub_receiver:
			if (!receiveMode) {
				switchTab(view);
			}
			break;
		case R.id.stub_sender:
			if (receiveMode) {
				switchTab(view);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		startService(new Intent(this, DownloadService.class));
		receiveTab = (RadioButton) findViewById(R.id.stub_receiver);
		receiveTab.setOnClickListener(this);
		sendTab = (RadioButton) findViewById(R.id.stub_sender);
		sendTab.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.history_list);
		emptyStub = (ViewStub) findViewById(R.id.empty_stub);
		// The empty view is a ViewStub; ListView sets it visible when the adapter has no rows,
		// which inflates it.
		listView.setEmptyView(emptyStub);
		listView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
		editPanel = findViewById(R.id.delete_layout);
		deleteButton = findViewById(R.id.delete_all);
		deleteButton.setOnClickListener(this);
		deleteSelectedText = (TextView) findViewById(R.id.delete_selected);
		deleteSelectedText.setText(getString(R.string.delete_count, 0));
		deleteSelectedText.setOnClickListener(this);
		editPanel.setVisibility(View.GONE);
		editToggle = (ToggleButton) findViewById(R.id.edit_toggle);
		editToggle.setOnCheckedChangeListener(new EditToggleListener(this));
		progressBar = (ProgressBar) findViewById(R.id.storage_bar);
		remainingSizeText = (TextView) findViewById(R.id.storage_info_left);
		usedSizeText = (TextView) findViewById(R.id.storage_info_used);
		updateStorageInfo();
		registerReceivers();
		// The popup has to exist before switchTab runs below, because the sender tab copies it
		// into its click listener.
		if (DownloadManager.getInstance(this).isDmcEnabled()) {
			renderPopup = new DMCRenderListPopup(this, listView);
		}

		Intent intent = this.getIntent();
		device = (DMCRenderItem) getIntent().getSerializableExtra("device");
		// The intent action picks the starting tab. ACTION_RECEIVER opens received history and
		// records networkId and fromReceiver; ACTION_SENDER opens sent history. Both finish when
		// the "device" extra is missing, and any other launch opens received history without
		// needing a device.
		if (intent != null
				&& "ACTION_RECEIVER".equals(intent
						.getAction())) {
			networkId = intent.getIntExtra("networkId", -1);
			fromReceiver = true;
			switchTab(receiveTab);
			if (device == null) {
				this.finish();
			}
		} else if (intent != null
				&& "ACTION_SENDER".equals(intent.getAction())) {
			switchTab(sendTab);
			if (device == null) {
				this.finish();
			}
		} else {
			switchTab(receiveTab);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceivers();
		if (renderPopup != null) {
			renderPopup.dismiss();
		}
		if (fromReceiver) {
			// The restart happens only for receiver launches and passes the stored networkId,
			// which is -1 when the extra was absent.
			TransferUIReceiver.restartSdkDelayed(this, networkId);
		}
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

		updateStorageInfo();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Works on the clicked view's id; any other id leaves the list unchanged but still resets the
	 * toggle. The old adapter is detached before a new query, and a failed query leaves cursor
	 * null, so updateToggleState then disables editing. The sender tab hides the storage bars and
	 * gives renderPopup to its click listener. The receiver tab shows the bars and clears any
	 * context menu listener.
	 */
	public void switchTab(View view) {
		if (view.getId() == R.id.stub_sender) {
			if (listView.getAdapter() != null) {
				listView.setAdapter(null);
			}
			findViewById(R.id.storage_bar).setVisibility(View.GONE);
			findViewById(R.id.storage_bar_bottom).setVisibility(View.GONE);
			receiveMode = false;
			sendTab.setChecked(true);
			receiveTab.setChecked(false);
			cursor = null;
			sendTab.setChecked(true);
			receiveTab.setChecked(false);
			try {
				cursor = DownloadQueryManager.getInstance(this).query(null,
						"mimetype=?",
						new String[] { "transfer/sender" },
						null, null, "_id DESC");
			} catch (Exception e) {
				Logger.error(e.toString(), e);
			}
			if (cursor != null) {
				Logger.e("count:" + cursor.getCount());
				startManagingCursor(cursor);
				adapter = new TransferHistoryAdapter(this, cursor);
				listView.setAdapter(adapter);
				itemClickListener = new TransferHistoryItemClickListener(this,
						cursor);
				itemClickListener.renderListPopup = renderPopup;
				listView.setOnItemClickListener(itemClickListener);
			}
		} else if (view.getId() == R.id.stub_receiver) {
			if (listView.getAdapter() != null) {
				listView.setAdapter(null);
			}
			findViewById(R.id.storage_bar).setVisibility(View.VISIBLE);
			findViewById(R.id.storage_bar_bottom).setVisibility(View.VISIBLE);
			receiveMode = true;
			cursor = null;
			listView.setOnCreateContextMenuListener(null);
			sendTab.setChecked(false);
			receiveTab.setChecked(true);
			try {
				cursor = DownloadQueryManager.getInstance(this).query(null,
						"mimetype=?",
						new String[] { "transfer/receiver" },
						null, null, "_id DESC");
			} catch (Exception e) {
				Logger.error(e.toString(), e);
			}
			if (cursor != null) {
				startManagingCursor(cursor);
				adapter = new TransferHistoryAdapter(this, cursor);
				listView.setAdapter(adapter);
				itemClickListener = new TransferHistoryItemClickListener(this,
						cursor);
				listView.setOnItemClickListener(itemClickListener);
			}
		}
		editToggle.setChecked(false);
		updateToggleState();
	}
}
