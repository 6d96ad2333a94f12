/*
 * Fragment screen with two tabs over the download database: a list of unfinished downloads and a
 * grid of finished ones. onCreateView starts DownloadService, seeds the saved downloaded count,
 * sizes the grid cells and wires the views. It then picks the first tab from the launching intent,
 * the remembered tab or the row counts. switchTab queries a fresh cursor for a tab and builds that
 * tab's adapter, click listener and context menu around it, all sharing currentCursor. Receivers
 * registered during initViews are removed in onDestroy, and onResume resets selection mode and
 * recomputes storage, empty state and the new-download badge.
 */
package com.zalnera.androidpad.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.data.database.DownloadQueryManager;
import com.zalnera.android.util.DeviceUtils;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.PreferenceUtil;
import com.zalnera.androidphone.ui.download.DownloadContextMenu;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.BigBackgroudDrawable;
import com.zalnera.androidpad.layout.DownloadRadioButton;
import com.zalnera.androidpad.ui.download.provider.DownloadCountHelper;
import com.zalnera.androidpad.ui.download.provider.DownloadService;
import com.zalnera.androidpad.ui.download.provider.DownloadStats;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderListPopup;
import com.zalnera.androidpad.utils.DacUtils;

import java.io.File;

public class DownloadListActivity extends Fragment implements OnClickListener {

	private Context context = null;
	private View rootView = null;
	private GridView gridView;
	private ListView listView;
	private ImageView emptyImage;
	private ViewStub emptyStub;
	private TextView manageButton;
	private ToggleButton selectAllToggle;
	private DownloadRadioButton downloadingTab;
	private DownloadRadioButton downloadedTab;

	/**
	 * Holds DownloadCountHelper.getDownloadedCount, filled through getTotalCount; refreshCounts
	 * subtracts the saved count from it to get the badge number.
	 */
	int totalCount;
	/**
	 * Holds DownloadCountHelper.getDownloadingCount, filled through getCompletedCount;
	 * selectTabByCount compares it with totalCount.
	 */
	private int completedCount;
	private int lastDownloadCount;
	private int newDownloadCount;

	private ProgressBar storageProgressBar;
	private TextView totalSizeText;
	private TextView usedSizeText;

	/**
	 * Each adapter exists only once switchTab has loaded a non-null cursor for its tab, so either
	 * may still be null; setSelectionMode checks both.
	 */
	DownloadedListAdapter downloadedAdapter;
	DownloadingListAdapter downloadingAdapter;

	/**
	 * Pixel sizes set by computeItemSizes and handed to the adapters on every tab switch.
	 */
	private int itemWidth;
	private int itemHeight;
	private int listItemHeight;
	private int listItemWidth;

    private DownloadContextMenu contextMenuListener;

    private DownloadItemClickListener downloadItemClickListener;

	private DMCRenderListPopup renderListPopup;

	private BroadcastReceiver mediaReceiver;

	/** 已下载未观看个数 */
	public static String lastDownloadNumKey = "last_download_num";
	/**
	 * Cursor behind whichever tab is showing. updateEmptyState treats null as empty.
	 */
	Cursor currentCursor;

	boolean isLoaded = false;
	boolean isDownloadingTab;

  @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 coming back with RESULT_OK refreshes the storage bar; every other
		// result is ignored.
		switch (requestCode) {
		case 0:
			if (resultCode == getActivity().RESULT_OK) {
				updateStorageInfo();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Delegates to the menu that switchTab built around the current tab's cursor.
		return contextMenuListener.onMenuItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Leaving the downloaded tab stores the current downloaded count, so items seen so far
		// stop counting toward the badge; the remembered value 0 is read back by selectInitialTab.
		case R.id.downloading:
			if (!isDownloadingTab) {
				saveLastDownloadNum(context, DownloadCountHelper.getDownloadedCount(context));
				DeviceUtils.setDownloadTab(context, 0);
				switchTab(v);
			}
			break;
		case R.id.downloaded:
			// Saved even when this tab is already showing, which marks every finished download as
			// seen; the switch and the remembered value 1 happen only when coming from the
			// downloading tab.
			saveLastDownloadNum(context, DownloadCountHelper.getDownloadedCount(context));
			if(isDownloadingTab){
				DeviceUtils.setDownloadTab(context, 1);
				switchTab(v);
			}
			break;
		case R.id.notice:
			// Remembers 2, which selectInitialTab maps to the downloaded tab; switchTab loads no
			// cursor for this id and only runs its closing steps.
			DeviceUtils.setDownloadTab(context, 2);
			switchTab(v);
			break;
		case R.id.dowload_manage_button:
			onManageClick(v);
			break;
		}

	}

	/**
	 * Returns -1 when nothing has been saved yet; initLastDownloadNum relies on that value to seed
	 * the preference.
	 */
	public static int getLastDownloadNum(Context context) {
		return PreferenceUtil.getPreferences(context).getInt(lastDownloadNumKey, -1);
	}

	public static void saveLastDownloadNum(Context context, int number) {
		Editor editor = PreferenceUtil.getPreferences(context).edit();
		editor.putInt(lastDownloadNumKey, number);
		// commit writes synchronously, so a read straight after this call sees the new number.
		editor.commit();
	}

	public static void decrementLastDownloadNum(Context context) {
		int number = getLastDownloadNum(context);
		saveLastDownloadNum(context, number - 1);
	}

	/** 初始化已下载未观看个数 */
	private void initLastDownloadNum() {
		newDownloadCount = 0;
		// Without seeding, the -1 default would make refreshCounts report every existing item plus
		// one as new: with 5 downloaded items the badge would read 6.
		if (getLastDownloadNum(context) == -1) {
			saveLastDownloadNum(context, DownloadCountHelper.getDownloadedCount(context));
		}
	}

	private void updateNewDownloadBadge() {
		// The badge sits on the downloaded tab and shows only while the downloading tab is active;
		// a zero or negative difference hides it.
		if (newDownloadCount > 0 && isDownloadingTab) {
			downloadedTab.setCountVisibility(View.VISIBLE);
			downloadedTab.setCount(newDownloadCount + "");
		} else {
			downloadedTab.setCountVisibility(View.GONE);
		}
	}

	private void refreshCounts() {
		// 更新已下载个数
		lastDownloadCount = getLastDownloadNum(context);
		totalCount = getTotalCount();
		// Example: a saved count of 3 and 5 downloaded items now gives a badge of 2.
		newDownloadCount = totalCount - lastDownloadCount;

	}

	final void refresh() {
		refreshCounts();
		updateNewDownloadBadge();
	}

	private int getTotalCount() {
		return DownloadCountHelper.getDownloadedCount(context);
	}

	private int getCompletedCount() {
		return DownloadCountHelper.getDownloadingCount(context);
	}

	/**
	 * Splits the screen width, less one channel_item_width, into five columns and removes the
	 * padding on both sides of a cell, then makes the cell a third taller than wide. Example: a
	 * 1280 px screen, an 80 px dimension and 10 px padding give (1280 - 80) / 5 = 240, then 240 -
	 * 20 = 220 wide, and 220 / 0.75 = 293.33, stored as 293 high.
	 */
	private void computeItemSizes() {
		Resources res = getResources();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);

		int screenWidth = displayMetrics.widthPixels;

		// five columns per row
		int width = (screenWidth - res
				.getDimensionPixelSize(R.dimen.channel_item_width))
				/ 5;

		listItemWidth = itemWidth = width
				- res.getDimensionPixelSize(R.dimen.offline_list_item_padding)
				* 2;

		itemHeight = (int) (itemWidth / 0.75);
		
		listItemHeight = itemHeight;
		
		
	}

	private void initViews() {

		rootView.setBackgroundDrawable(new BigBackgroudDrawable(getActivity()));

		downloadingTab = (DownloadRadioButton) rootView
				.findViewById(R.id.downloading);
		downloadingTab.setLayout(R.layout.include_tab_text_view);
		downloadingTab.setTitle(R.string.downloading);
		downloadingTab.setCountVisibility(View.GONE);
		downloadingTab.setOnClickListener(this);

		downloadedTab = (DownloadRadioButton) rootView
				.findViewById(R.id.downloaded);
		downloadedTab.setLayout(R.layout.include_tab_text_view);
		downloadedTab.setTitle(R.string.downloaded);
		downloadedTab.setOnClickListener(this);

		// The list and the grid share one ViewStub as their empty view, so whichever is active
		// shows it when its adapter has no rows.
		emptyStub = (ViewStub) rootView.findViewById(R.id.empty_stub);
		listView = (ListView) rootView.findViewById(R.id.list);
		listView.setEmptyView(emptyStub);
		listView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
		listView.setOnCreateContextMenuListener(this);

		gridView = (GridView) rootView.findViewById(R.id.grid);
		gridView.setEmptyView(emptyStub);
		gridView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
		gridView.setOnCreateContextMenuListener(this);

		emptyImage = (ImageView) rootView.findViewById(R.id.empty_img);

		manageButton = (TextView) rootView
				.findViewById(R.id.dowload_manage_button);
		selectAllToggle = (ToggleButton) rootView
				.findViewById(R.id.select_all_button);
		selectAllToggle.setChecked(false);
		selectAllToggle
				.setOnCheckedChangeListener(new SearchButtonClickListener(this));

		manageButton.setOnClickListener(this);

		selectAllToggle.setOnClickListener(this);

		storageProgressBar = (ProgressBar) rootView
				.findViewById(R.id.usage_bar);
		usedSizeText = (TextView) rootView.findViewById(R.id.used_size);
		totalSizeText = (TextView) rootView.findViewById(R.id.total_size);

		updateStorageInfo();

		registerReceivers();

		// The render popup exists only when DMC is enabled; otherwise it stays null and the
		// downloaded tab's click listener receives null.
		if (DownloadManager.getInstance(context).isDmcEnabled()) {
			renderListPopup = new DMCRenderListPopup(getActivity(), listView);
		}
		
		selectInitialTab();
	}

	private void selectInitialTab(){
		// With no host activity there is no intent to read, so no tab is selected.
		if(getActivity() == null){
			return;
		}
		Intent intent = getActivity().getIntent();
		if (intent != null	&& "com.zalnera.androidpad.ACTION_SELECT".equals(intent.getAction())) {
			//打开下载列表
			switchTab(downloadingTab);
		} else if(intent != null && "ACTION_OFFLINE".equals(intent.getAction())){
			//打开离线列表
			switchTab(downloadedTab);
		} else {
			// Fallback order is the intent action first, then the tab remembered by onClick (0 for
			// downloading, 1 or any other value for downloaded), and the row counts only when that
			// value is -1.
			int latest = DeviceUtils.getDownloadTab(context);
			if (latest != -1) {
				switch (latest) {
					case 0:
						switchTab(downloadingTab);
						break;
					case 1:
						switchTab(downloadedTab);
						break;
					default:
						switchTab(downloadedTab);
						break;
				}
			} else {
				selectTabByCount();
			}
		}
	}

	private void selectTabByCount() {
		
		completedCount = getCompletedCount();
		totalCount = getTotalCount();

		// Ties go to the downloading tab, so with no rows at all (0 >= 0) the downloading list is
		// shown.
		if (completedCount >= totalCount) {
			switchTab(downloadingTab);
		} else {
			switchTab(downloadedTab);
		}
	}

	/**
	 * The same downloadReceiver is registered twice, once for the download actions and once for
	 * media scanner events; a failure in the first block skips the scanner registration, but the
	 * media receiver is still set up.
	 */
	private void registerReceivers() {
		try {
			IntentFilter intentFilter = new IntentFilter(
					"android.intent.action.DOWNLOAD_NOTIFY_PPTV");
			intentFilter.addAction("android.intent.action.DOWNLOAD_FULL_PPTV");
			intentFilter
					.addAction("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV");
			context.registerReceiver(downloadReceiver, intentFilter);

			IntentFilter intentFilter2 = new IntentFilter();
			// Media scanner and mount broadcasts carry a file: data URI, and an IntentFilter that
			// declares no data scheme does not match intents carrying data, so these filters need
			// the scheme to fire.
			intentFilter2.addDataScheme("file");
			intentFilter2
					.addAction("android.intent.action.MEDIA_SCANNER_STARTED");
			intentFilter2
					.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
			context.registerReceiver(downloadReceiver, intentFilter2);
		} catch (java.lang.IllegalArgumentException e) {
			Logger.e("e.getMessage:" + e.getMessage());
		}

		mediaReceiver = new CategoryViewHolder(this);

		try {
			IntentFilter intentFilter2 = new IntentFilter();
			intentFilter2.addAction("android.intent.action.MEDIA_MOUNTED");
			intentFilter2.addAction("android.intent.action.MEDIA_UNMOUNTED");
			intentFilter2.addAction("android.intent.action.MEDIA_EJECT");
			intentFilter2.addAction("android.intent.action.MEDIA_REMOVED");
			intentFilter2.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
			intentFilter2.addDataScheme("file");
			context.registerReceiver(mediaReceiver, intentFilter2);
		} catch (java.lang.IllegalArgumentException e) {
			Logger.e("e.getMessage:" + e.getMessage());
		}
	}

	private void unregisterReceivers() {
		try {
			// One unregisterReceiver call removes every filter the receiver was registered with;
			// the IllegalArgumentException raised for a receiver that was never registered is
			// logged and ignored.
			context.unregisterReceiver(downloadReceiver);
		} catch (java.lang.IllegalArgumentException e) {
			Logger.e("e.getMessage:" + e.getMessage());
		}

		try {
			context.unregisterReceiver(mediaReceiver);
		} catch (java.lang.IllegalArgumentException e) {
			Logger.e("e.getMessage:" + e.getMessage());
		}
	}

	private void updateEmptyState() {
		// A null cursor, as a failed query in switchTab leaves it, counts as empty and hides the
		// manage and select-all controls.
		if (currentCursor == null || currentCursor.getCount() <= 0) {
			manageButton.setVisibility(View.GONE);
			selectAllToggle.setVisibility(View.GONE);
			emptyImage.setVisibility(View.VISIBLE);
		} else {
			manageButton.setVisibility(View.VISIBLE);
			selectAllToggle.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.GONE);
		}
	}

	public void updateStorageInfo() {
		String path = DownloadManager.getInstance(context).getDownloadPath();
		if (DownloadStats.isAvailable(path)) {
			rootView.findViewById(R.id.progress_area).setVisibility(
					View.VISIBLE);
			TextView empty = ((TextView) rootView.findViewById(R.id.no_sdcards));
			empty.setText("");
			long totalBytes = DownloadStats.getTotalSize(context, path);
			long freeBytes = DownloadStats.getAvailableSize(context, path);
			// The second label receives the free bytes, not the total.
			long usedBytes = totalBytes - freeBytes;
			// The check keeps the division from dividing by zero. Multiplying the long values by
			// 100 before dividing keeps the integer percentage exact: 32 GB total and 8 GB free
			// give 24 GB used and 75.
			if (totalBytes > 0) {
				usedSizeText.setText(Formatter.formatFileSize(context,
						usedBytes));
				totalSizeText.setText(Formatter.formatFileSize(context,
						freeBytes));
				storageProgressBar
						.setProgress((int) ((100 * usedBytes) / totalBytes));
			}
		} else {
			storageProgressBar.setProgress(0);
			// INVISIBLE rather than GONE keeps the bar's space in the layout while the no-storage
			// message shows.
			rootView.findViewById(R.id.progress_area).setVisibility(
					View.INVISIBLE);
			TextView empty = ((TextView) rootView.findViewById(R.id.no_sdcards));
			empty.setText(R.string.no_sdcards_dialog_title);
		}
	}

	/**
	 * Which manager opens follows the tab shown, as recorded in isDownloadingTab.
	 */
	public void onManageClick(View v) {
		if (isDownloadingTab) {
			DownloadActions.showDownloadingManager(getActivity());
		} else {
			DownloadActions.showDownloadedManager(getActivity());
		}
	}

	/**
	 * Pushes one flag to every adapter and listener that exists, redrawing the adapters at once so
	 * the checkboxes or delete buttons change immediately.
	 */
	public void setSelectionMode(boolean selectionMode) {
		if (downloadingAdapter != null) {
			downloadingAdapter.setSelectionMode(selectionMode);
			downloadingAdapter.notifyDataSetChanged();
		}
		if (downloadedAdapter != null) {
			downloadedAdapter.setDeleteButtonVisible(selectionMode);
			downloadedAdapter.notifyDataSetChanged();
		}

		if (downloadItemClickListener != null) {
			downloadItemClickListener.setSelectMode(selectionMode);
		}

		if (localItemClickListener != null) {
			localItemClickListener.setShowConfirmDialog(selectionMode);
		}

	}

	public void updateCounts() {
		completedCount = getCompletedCount();
		totalCount = getTotalCount();
	}

	private LocalItemClickListener localItemClickListener;

	/**
	 * Only the downloaded and downloading ids load data. Each branch clears the other view's
	 * adapter, marks the tab buttons and replaces currentCursor, then rebuilds the adapter, click
	 * listener and context menu around it so all three index the same rows.
	 */
	public void switchTab(View v) {
		if (v.getId() == R.id.downloaded) {

			if (listView.getAdapter() != null) {
				listView.setAdapter(null);
			}

			isDownloadingTab = false;
			downloadedTab.setChecked(true);
			downloadingTab.setChecked(false);
			String path = DownloadManager.getInstance(context).getDownloadPath();
			if (path != null) {
				// A null download path skips the directory scan, but the query still runs.
				DacUtils.scanDirectory(context, new File(path));
			}

			// Cleared first, so a failed query leaves currentCursor null and no context menu tied
			// to the old cursor.
			currentCursor = null;
			gridView.setOnCreateContextMenuListener(null);

			try {
				// Selects finished rows (control '3') whose mimetype is null or one of four video
				// types, newest lastmod first, with a count(*) column named video_count beside all
				// columns.
				currentCursor = DownloadQueryManager
						.getInstance(context)
						.query(new String[] { "count(*) as video_count", "*" },
								"control == '3' AND (mimetype is null OR mimetype in (?,?,?,?)  )",
								new String[] { "video/mp4",
										"video/mp4-local",
										"video/virtual",
										"video/dmp" },
								"channel_vid", null,
								"lastmod DESC");
			} catch (Exception e) {
				Logger.error(e.toString(), e);
			}

			if (currentCursor != null) {
				// startManagingCursor hands the cursor to the activity, which deactivates,
				// requeries and closes it along with the activity lifecycle.
				getActivity().startManagingCursor(currentCursor);

				downloadedAdapter = new DownloadedListAdapter(context,
						currentCursor);
				downloadedAdapter.setItemWidth(itemWidth);
				downloadedAdapter.setItemHeight(itemHeight);
				gridView.setAdapter(downloadedAdapter);
				downloadItemClickListener = new DownloadItemClickListener(
						context, currentCursor);
				// Only this tab's listener receives the render popup, and it is null when DMC is
				// disabled.
				downloadItemClickListener.renderPopup = renderListPopup;
				gridView.setOnItemClickListener(downloadItemClickListener);

                contextMenuListener = new DownloadContextMenu(getActivity(), currentCursor);
                gridView.setOnCreateContextMenuListener(contextMenuListener);

			}

		} else if (v.getId() == R.id.downloading) {

			if (gridView.getAdapter() != null) {
				gridView.setAdapter(null);
			}

			isDownloadingTab = true;
			currentCursor = null;
			listView.setOnCreateContextMenuListener(null);
			downloadedTab.setChecked(false);
			downloadingTab.setChecked(true);
			try {
				// Selects unfinished rows (control other than '3') whose mimetype is null, one of
				// two video types or an Android package, in _id order.
				currentCursor = DownloadQueryManager
						.getInstance(context)
						.query(new String[] { "count(*) as video_count", "*" },
								"control != '3' AND (mimetype is null OR mimetype in (?,?)  OR (mimetype='application/vnd.android.package-archive'))",
								new String[] { "video/mp4",
										"video/virtual" },
								"_id,app_sid", null, "_id");
			} catch (Exception e) {
				Logger.error(e.toString(), e);
			}

			if (currentCursor != null) {
				getActivity().startManagingCursor(currentCursor);
				downloadingAdapter = new DownloadingListAdapter(context,
						currentCursor);

				downloadingAdapter.setItemWidth(listItemHeight);
				downloadingAdapter.setItemHeight(listItemWidth);

				listView.setAdapter(downloadingAdapter);
				downloadItemClickListener = new DownloadItemClickListener(
						context, currentCursor);
				downloadItemClickListener.setSkipSeriesCheck(true);
				listView.setOnItemClickListener(downloadItemClickListener);

                contextMenuListener = new DownloadContextMenu(getActivity(), currentCursor);
                listView.setOnCreateContextMenuListener(contextMenuListener);

			}
		}
		// Runs for any id, so the manage controls, the select-all toggle and the counts follow the
		// cursor now in place.
		updateEmptyState();
		selectAllToggle.setChecked(false);
		updateCounts();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Set first because every helper called below reads it.
		context = inflater.getContext();
		rootView = inflater.inflate(R.layout.activity_downlist, null);

		// Runs on every view creation; startService on a service that is already running only
		// delivers another start request.
		context.startService(new Intent(context, DownloadService.class));

		initLastDownloadNum();

		// Sizes must exist before initViews, whose first switchTab passes them to the adapters.
		computeItemSizes();

		initViews();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes registerReceivers; both calls tolerate a receiver that was never registered.
		unregisterReceivers();

		if (renderListPopup != null) {
			renderListPopup.dismiss();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Each return to the screen drops selection mode and rereads storage, emptiness and the
		// badge, any of which may have changed while paused.
		selectAllToggle.setChecked(false);
		setSelectionMode(false);

		updateStorageInfo();

		updateEmptyState();
		
		refresh();

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Initialized with the fragment object, so it already exists when registerReceivers runs from
	 * onCreateView.
	 */
	private final BroadcastReceiver downloadReceiver = new DownloadChangeReceiver(
			this);

}
