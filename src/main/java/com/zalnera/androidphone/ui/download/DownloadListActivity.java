package com.zalnera.androidphone.ui.download;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.EditButton;

/**
 * The download list: three tabs, finished (0), running (1) and local videos (2), each a
 * DownloadListFragment, with an edit mode to select and delete rows. "extra_tab_to_show" picks
 * the tab to open on.
 */
public class DownloadListActivity extends FragmentActivity {

	static final String EXTRA_TAB = "extra_tab_to_show";

	private static final int[] TAB_IDS = { R.id.download_tab_downloaded, R.id.download_tab_downloading, R.id.download_tab_local };

	DownloadListFragment listFragment;
	EditButton editButton;
	boolean editMode;
	int currentTab = -1;

	private View editLayout;
	private TextView selectAllButton;
	private TextView deleteButton;

	private final BroadcastReceiver downloadReceiver = new DownloadListReceiver(this);
	private final BroadcastReceiver scanReceiver = new LocalVideoScanReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_list_activity);
		findViewById(R.id.download_list_back).setOnClickListener(new DownloadListCloseClickListener(this));
		editButton = (EditButton) findViewById(R.id.edit_btn);
		editButton.setOnClickListener(new DownloadListEditClickListener(this));
		editLayout = findViewById(R.id.download_edit_layout);
		selectAllButton = (TextView) findViewById(R.id.download_select_all);
		selectAllButton.setOnClickListener(new DownloadListActionClickListener(this));
		deleteButton = (TextView) findViewById(R.id.download_delete);
		deleteButton.setOnClickListener(new DownloadListOtherClickListener(this));
		for (int i = 0; i < TAB_IDS.length; i++) {
			findViewById(TAB_IDS[i]).setOnClickListener(new TabClickListener(this, i));
		}
		int tab = getIntent().getIntExtra(EXTRA_TAB, 0);
		showTab(tab >= 0 && tab < TAB_IDS.length ? tab : 0);

		registerReceiver(downloadReceiver, new IntentFilter("com.zalnera.androidphone.download.complete"));
		registerReceiver(scanReceiver, new IntentFilter(DownloadManager.ACTION_LOCAL_VIDEO_SCAN_COMPLETE));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(downloadReceiver);
		unregisterReceiver(scanReceiver);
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

	/** Shows tab 0, 1 or 2; leaving a tab ends its edit mode. */
	final void showTab(int tab) {
		if (tab == currentTab) {
			return;
		}
		setEditMode(false);
		currentTab = tab;
		for (int i = 0; i < TAB_IDS.length; i++) {
			findViewById(TAB_IDS[i]).setSelected(i == tab);
		}
		listFragment = new DownloadListFragment(this, tab, new DownloadListSelectionListener(this));
		getSupportFragmentManager().beginTransaction().replace(R.id.download_list_container, listFragment).commitAllowingStateLoss();
		getSupportFragmentManager().executePendingTransactions();
		refreshEditState();
	}

	/** Edit mode is entered only on a list with rows; the fragment has the last word. */
	final void setEditMode(boolean edit) {
		boolean result = listFragment != null && listFragment.setEditMode(edit);
		editMode = result;
		editButton.setEdit(result);
		editLayout.setVisibility(result ? View.VISIBLE : View.GONE);
		updateSelection(0, false);
		refreshEditState();
	}

	/** The edit button is hidden while the list shown is empty. */
	final void refreshEditState() {
		if (listFragment != null) {
			editButton.setDisable(listFragment.isListEmpty());
		}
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

	/** The select-all button. */
	final void onActionClick() {
		if (listFragment != null) {
			listFragment.toggleSelectAll();
		}
	}

	/** The delete button: asks first, then deletes the selected rows and leaves edit mode. */
	final void onOtherClick() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.dialog_title)
				.setMessage(R.string.download_delete_downloaded_msg)
				.setPositiveButton(R.string.confirm, new DeleteSelectedListener(this))
				.setNegativeButton(R.string.cancel, null)
				.show();
	}

	final void deleteSelected() {
		if (listFragment != null) {
			listFragment.notifyEditChanged();
		}
		setEditMode(false);
	}

	/** A download has finished: the running and finished lists change. */
	final void onDownloadCompleted() {
		refreshList();
	}

	final void refreshList() {
		if (listFragment != null) {
			listFragment.refresh();
		}
		refreshEditState();
	}
}
