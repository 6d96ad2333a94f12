package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.EditButton;

/**
 * The finished downloads of one channel, chosen by the "channle_id" extra (its type by
 * "extra_channle_type", its name by "title"), with an edit mode to select and delete rows and a
 * button that opens the series selection to download more of the channel.
 */
public class DownloadFolderActivity extends BaseActivity {

	DownloadedListAdapter adapter;
	AdapterView.OnItemClickListener itemClickListener;
	Cursor downloadCursor;
	int channelVid;
	/** Left null here: the series selection loads the detail by channel_vid when it is missing. */
	ChannelDetailInfo detail;
	boolean editMode;

	private String channelType;
	private final Handler handler = new Handler();
	private EditButton editButton;
	private View editLayout;
	private TextView selectAllButton;
	private TextView deleteButton;
	private View emptyView;

	private final BroadcastReceiver downloadReceiver = new FolderDownloadReceiver(this);
	private final BroadcastReceiver refreshReceiver = new FolderRefreshReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_folder_activity);
		Intent intent = getIntent();
		channelVid = intent.getIntExtra("channle_id", -1);
		channelType = intent.getStringExtra("extra_channle_type");
		String title = intent.getStringExtra("title");
		if (!TextUtils.isEmpty(title)) {
			((TextView) findViewById(R.id.download_folder_title)).setText(title);
		}
		editButton = (EditButton) findViewById(R.id.edit_btn);
		editButton.setOnClickListener(new FolderToggleClickListener(this));
		editLayout = findViewById(R.id.download_edit_layout);
		selectAllButton = (TextView) findViewById(R.id.download_select_all);
		selectAllButton.setOnClickListener(new FolderSelectClickListener(this));
		deleteButton = (TextView) findViewById(R.id.download_delete);
		deleteButton.setOnClickListener(new FolderClearClickListener(this));
		findViewById(R.id.download_folder_more).setOnClickListener(new FolderPlaySeriesClickListener(this));
		emptyView = findViewById(R.id.download_folder_empty);

		downloadCursor = DownloadHelper.getDownloadPlayItemCursor(channelType, channelVid, this);
		ListView listView = (ListView) findViewById(R.id.download_folder_list);
		if (downloadCursor != null) {
			adapter = new DownloadedListAdapter(this, downloadCursor);
			adapter.setSelectionListener(new DownloadFolderSelectionListener(this));
			itemClickListener = new DownloadItemClickListener(this, downloadCursor);
			listView.setAdapter(adapter);
		}
		listView.setOnItemClickListener(new DownloadFolderItemClickListener(this));

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
		filter.addAction("android.intent.action.DOWNLOAD_FULL_PPTV");
		filter.addAction("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV");
		registerReceiver(downloadReceiver, filter);
		registerReceiver(refreshReceiver, new IntentFilter("com.zalnera.androidphone.download.complete"));
		setEditMode(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A file deleted while away shows as missing on return.
		handler.post(new FolderNotifyRunnable(this));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(downloadReceiver);
		unregisterReceiver(refreshReceiver);
		handler.removeCallbacksAndMessages(null);
		if (downloadCursor != null) {
			downloadCursor.close();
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

	/** Edit mode is entered only while the folder has rows. */
	final void setEditMode(boolean edit) {
		editMode = edit && adapter != null && !adapter.isEmpty();
		if (adapter != null) {
			adapter.setEditMode(editMode);
			adapter.notifyDataSetChanged();
		}
		editButton.setEdit(editMode);
		editLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
		updateSelection(0, false);
		updateViews();
	}

	/** "Delete (n)" is enabled with at least one row selected; select-all flips to unselect-all. */
	final void updateSelection(int count, boolean isAllSelected) {
		if (count > 0) {
			deleteButton.setEnabled(true);
			deleteButton.setText(getString(R.string.download_list_delete_count, count));
		} else {
			deleteButton.setEnabled(false);
			deleteButton.setText(R.string.download_list_delete);
		}
		selectAllButton.setText(isAllSelected ? R.string.download_list_unselect_all : R.string.download_list_select_all);
	}

	/** An empty folder shows its empty view and no edit button. */
	final void updateViews() {
		boolean empty = adapter == null || adapter.isEmpty();
		emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		editButton.setDisable(empty);
		if (empty && editMode) {
			setEditMode(false);
		}
	}
}
