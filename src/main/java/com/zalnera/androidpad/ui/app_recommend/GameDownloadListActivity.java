/*
 * Shows a download manager for game APKs in two tabs: unfinished downloads in a list and finished
 * ones in a grid, each filled from its own query through DownloadQueryManager. switchTab closes
 * the previous tab's cursor, runs the query for the chosen tab, and rebuilds that view's adapter,
 * item click listener and context menu; the shared cursor field then decides in refreshEditState
 * whether editing is allowed. setEditMode pushes the edit flag into both adapters and both
 * listeners and clears their selection maps on exit, while deleteSelected and updateDeleteButton
 * read the map of whichever tab isDownloadingTab names. Download and media broadcast receivers are
 * registered in onCreate and released in onDestroy, and storage figures are refreshed on create,
 * on resume and after request 0 returns OK.
 */
package com.zalnera.androidpad.ui.app_recommend;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.data.database.DownloadQueryManager;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.DownloadActions;
import com.zalnera.androidphone.ui.download.DownloadContextMenu;
import com.zalnera.androidpad.ui.download.DownloadItemClickListener;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.download.DownloadedAppGameFolderAdapter;
import com.zalnera.androidpad.ui.download.DownloadingListAdapter;
import com.zalnera.androidpad.ui.download.LocalItemClickListener;
import com.zalnera.androidpad.ui.download.provider.DownloadCountHelper;
import com.zalnera.androidpad.ui.download.provider.DownloadService;
import com.zalnera.androidpad.ui.download.provider.DownloadStats;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderListPopup;
import com.zalnera.common.config.ConfigSwitch;

import java.util.HashMap;

/**
 * 游戏中心下载管理界面
 */
public class GameDownloadListActivity extends BaseActivity implements View.OnClickListener {
    private TextView deleteSelectedButton;
    private View clearAllButton;
    private ToggleButton editToggle;
    private RadioButton downloadingTab;
    private RadioButton downloadedTab;
    private ListView downloadingList;
    private GridView downloadedGrid;
    private ViewStub emptyStub;
    /**
     * Cursor of the tab currently shown, or null when its query threw; switchTab closes and
     * replaces it, and refreshEditState enables the edit toggle only when it holds rows.
     */
    Cursor cursor;

    private DownloadedAppGameFolderAdapter downloadedAdapter;
    private DownloadingListAdapter downloadingAdapter;
    private LocalItemClickListener localClickListener;
    private DownloadItemClickListener itemClickListener;
    private DownloadContextMenu contextMenu;
    private DMCRenderListPopup renderPopup;
    ImageView menuButton;
    private boolean inSelectionMode;
    private View promoView;
    private TextView downloadedSizeText;
    private TextView totalSizeText;
    private ProgressBar storageProgress;
    /**
     * True while the unfinished-downloads list is shown; deleteSelected, updateDeleteButton and
     * the clear-all click use it to pick which adapter or which kind of delete applies.
     */
    private boolean isDownloadingTab;
    private int downloadedCount;
    private int downloadingCount;
    private BroadcastReceiver mediaReceiver;
    private View editBar;

    /**
     * Registered under two filters in registerReceivers; the single unregisterReceiver call in
     * unregisterReceivers removes it from both.
     */
    private BroadcastReceiver downloadReceiver = new DownloadNotifyReceiver(this);

    /**
     * 设置编辑模式。会关系到下载中及下载完成两块界面的UI。
     * @param isEditMode
     */
    void setEditMode(boolean isEditMode) {
        // Each adapter and listener exists only after its tab has been opened with a successful
        // query, so every one is checked for null before use.
        if (downloadingAdapter != null) {
            downloadingAdapter.setSelectionMode(isEditMode);
            downloadingAdapter.notifyDataSetChanged();
        }
        if (downloadedAdapter != null) {
            downloadedAdapter.setEditMode(isEditMode);
            downloadedAdapter.notifyDataSetChanged();
        }
        if (itemClickListener != null) {
            itemClickListener.setSelectMode(isEditMode);
        }
        if (localClickListener != null) {
            localClickListener.setShowConfirmDialog(isEditMode);
        }
        if (isEditMode) {
            editBar.setVisibility(View.VISIBLE);
        } else {
            // Leaving edit mode empties both selection maps, so the next edit session starts with
            // nothing selected.
            editBar.setVisibility(View.GONE);
            // clear the selections of both adapters
            if (downloadedAdapter != null) {
                downloadedAdapter.checkedItems.clear();
            }
            if (downloadingAdapter != null) {
                downloadingAdapter.itemInfoMap.clear();
            }
        }
        // updateDeleteButton returns early unless the toggle is checked, so on exit the button
        // keeps its last label until editing starts again.
        updateDeleteButton();
    }

    /**
     * 清空按钮，用于下载中和下载完成。
     * @param isDownloading 表示删除下载中的还是下载完成的；true 表示删除下载中的；false表示下载完成的
     */
    private void showDeleteConfirm(boolean isDownloading) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.download_notify);
        builder.setMessage(R.string.confirm_clear_all);
        // The listener receives the tab flag captured now, so the clear-all applies to the tab
        // that was current when the dialog opened; the cancel button has no listener and only
        // dismisses.
        builder.setPositiveButton(R.string.alert_dialog_ok, new DeleteConfirmListener(this, isDownloading));
        builder.setNegativeButton(R.string.alert_dialog_cancel, null); // just do nothing
        builder.show();
    }

    /**
     * Refresh the info of free storage space.
     */
    final void refreshStorageInfo() {
        String storageDirectory = DownloadManager.getInstance(this).getDownloadDirectory();
        if (DownloadStats.isStorageAvailable(storageDirectory)) {
            findViewById(2131362064).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.download_list_nostorage)).setText("");

            // Example: total 8 GB and remain 2 GB give used 6 GB and progress (6*100)/8 = 75; the
            // multiplication is done in long, and totalSizeText shows the remaining space, not the
            // total.
            long total = DownloadStats.getTotalSize(this, storageDirectory);
            long remain = DownloadStats.getAvailableSize(this, storageDirectory);
            long used = total - remain;

            // A zero total skips the update, which avoids dividing by zero and leaves the previous
            // texts and progress in place.
            if (total > 0) {
                downloadedSizeText.setText(Formatter.formatFileSize(this, used));
                totalSizeText.setText(Formatter.formatFileSize(this, remain));
                storageProgress.setProgress((int) ((used * 100) / total));
            }
        } else {
            // Without usable storage the bar is zeroed, the view with the numeric id is made
            // INVISIBLE (keeping its layout space) and the no-storage message is shown.
            storageProgress.setProgress(0);
            findViewById(2131362064).setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.download_list_nostorage)).setText(R.string.no_storage);
        }

    }

    /**
     * Refresh the download counts and enable the edit toggle only when the list has items.
     */
    final void refreshEditState() {
        downloadedCount = DownloadCountHelper.getDownloadedCount(this);
        downloadingCount = DownloadCountHelper.getDownloadingCount(this);
        // The toggle is unchecked whenever it becomes disabled, so an empty or failed query cannot
        // leave edit mode on.
        editToggle.setEnabled(cursor != null && cursor.getCount() > 0);
        if (!editToggle.isEnabled()) {
            editToggle.setChecked(false);
        }
    }

    /**
     * Register receivers.
     */
    private void registerReceivers() {

        // registerReceiver errors are only logged; if the first registration throws, the second
        // registration in the same try block is skipped.
        try {
            IntentFilter intFilter = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
            intFilter.addAction("android.intent.action.DOWNLOAD_FULL_PPTV");
            intFilter.addAction("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV");
            this.registerReceiver(downloadReceiver, intFilter);

            IntentFilter filter = new IntentFilter();
            // This filter carries a file data scheme because media scanner broadcasts carry file
            // URIs, and an IntentFilter with a scheme does not match intents without data, which
            // is why the download actions sit in the scheme-less filter above.
            filter.addDataScheme("file");
            filter.addAction("android.intent.action.MEDIA_SCANNER_STARTED");
            filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
            this.registerReceiver(downloadReceiver, filter);

        } catch (IllegalArgumentException e) {
            Logger.e("e.getMessage:" + e.getMessage());
        }

        // Media mount, unmount, eject and removal broadcasts carry the volume as a file URI, so
        // this filter also needs the file scheme to match them.
        mediaReceiver = new MediaStateReceiver(this);

        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            filter.addAction(Intent.ACTION_MEDIA_EJECT);
            filter.addAction(Intent.ACTION_MEDIA_REMOVED);
            filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
            filter.addDataScheme("file");
            this.registerReceiver(mediaReceiver, filter);
        } catch (IllegalArgumentException e) {
            Logger.e("e.getMessage:" + e.getMessage());
        }
    }

    /**
     * Each receiver is released in its own try block, so an IllegalArgumentException for one that
     * was never registered does not stop the other from being released.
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
     * Works only in edit mode; the selection map of the current tab is cloned so the delete action
     * gets a snapshot that stays intact when leaving edit mode clears the original.
     */
    private void deleteSelected() {
        if (!editToggle.isChecked()) {
            return;
        }
        HashMap selectedItems;
        if (isDownloadingTab) {
            selectedItems = (HashMap) downloadingAdapter.itemInfoMap.clone();
        } else {
            selectedItems = (HashMap) downloadedAdapter.checkedItems.clone();
        }
        //      No item selected. Simply return.
        if (selectedItems.size() == 0) {
            return;
        }
        // Keys are copied into a Long array as ids; for two selected entries with ids 5 and 9 the
        // array holds both, in the HashMap's unspecified key order.
        Long[] idArray = new Long[selectedItems.size()];
        selectedItems.keySet().toArray(idArray);
        if (!isDownloadingTab) {
            DownloadActions.deleteDownloaded(this, idArray, selectedItems);
        } else {
            DownloadActions.deleteDownloading(this, idArray, selectedItems);
        }
        //      Finished. Return to normal mode.
        editToggle.setChecked(false);
    }

    /**
     * Set proper text label on the deleteSelectedButton.
     */
    public void updateDeleteButton() {
        // Example: with three entries selected on the current tab the button is enabled and
        // labelled with delete_checked formatted with 3; with none it is disabled.
        if (!editToggle.isChecked()) {
            return;
        }
        int selectCount;
        if (isDownloadingTab) {
            selectCount = downloadingAdapter.itemInfoMap.size();
        } else {
            selectCount = downloadedAdapter.checkedItems.size();
        }
        deleteSelectedButton.setEnabled(selectCount > 0);
        deleteSelectedButton.setText(getString(R.string.delete_checked, Integer.valueOf(selectCount)));

    }

    /*---------------------- Activity lifecycle handlers ------------------*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with RESULT_OK triggers a storage refresh; other results are
        // ignored.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            refreshStorageInfo();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps out of edit mode first, then selection mode, and closes the screen only when
        // neither is active.
        if (editToggle.isChecked()) {
            editToggle.setChecked(false);
        } else if (inSelectionMode) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.download_tab_loading:
            // A tap on the tab already shown does nothing, so it does not close and re-run the
            // current query.
            if (!isDownloadingTab) {
                switchTab(v);
            }
            break;
        case R.id.download_tab_succ:
            if (isDownloadingTab) {
                switchTab(v);
            }
            break;
        case R.id.download_clear_local_btn:
            if (isDownloadingTab) {
                showDeleteConfirm(true);
            } else {
                showDeleteConfirm(false);
            }
            // Edit mode is left right after the dialog opens, before the user confirms or cancels.
            editToggle.setChecked(false);
            break;
        case R.id.download_btn_delete:
            deleteSelected();
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Delegates to the context menu switchTab built last; before any tab query succeeds this
        // field is null.
        return contextMenu.onMenuItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.download_app_main);

        startService(new Intent(this, DownloadService.class));

        downloadingTab = (RadioButton) findViewById(R.id.download_tab_loading);
        downloadingTab.setOnClickListener(this);

        downloadedTab = (RadioButton) findViewById(R.id.download_tab_succ);
        downloadedTab.setOnClickListener(this);

        downloadingList = (ListView) findViewById(R.id.localList);
        emptyStub = (ViewStub) findViewById(R.id.download_list_empty);
        // Both the list and the grid use the same ViewStub as empty view, so it serves whichever
        // view currently has an adapter.
        downloadingList.setEmptyView(emptyStub);
        downloadingList.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        // The activity handles context menus at first; switchTab later replaces this with a
        // DownloadContextMenu bound to the tab's cursor.
        downloadingList.setOnCreateContextMenuListener(this);

        downloadedGrid = (GridView) findViewById(R.id.download_app_game_folder);
        downloadedGrid.setEmptyView(emptyStub);
        downloadedGrid.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        downloadedGrid.setOnCreateContextMenuListener(this);

        editBar = findViewById(R.id.download_btn_bar);
        clearAllButton = findViewById(R.id.download_clear_local_btn);
        clearAllButton.setOnClickListener(this);

        deleteSelectedButton = (TextView) findViewById(R.id.download_btn_delete);
        // The delete button starts disabled with a count of 0 until a selection is made in edit
        // mode.
        deleteSelectedButton.setEnabled(false);
        deleteSelectedButton.setText(getString(R.string.delete_checked, Integer.valueOf(0)));
        deleteSelectedButton.setOnClickListener(this);

        // The edit bar stays hidden until setEditMode(true) shows it.
        editBar.setVisibility(View.GONE);
        editToggle = (ToggleButton)findViewById(R.id.downlist_edit_toggle);
        editToggle.setOnCheckedChangeListener(new EditToggleListener(this));

        storageProgress = (ProgressBar) findViewById(R.id.storage_progress);
        downloadedSizeText = (TextView) findViewById(R.id.dnld_size);
        totalSizeText = (TextView) findViewById(R.id.totalsize);
        // The size and progress views must be bound before this call, because refreshStorageInfo
        // writes to them.
        refreshStorageInfo();

        registerReceivers();

        if(DownloadManager.getInstance(this).isDlnaEnabled()) {
            // The render popup exists only when DLNA is enabled; otherwise it stays null and
            // switchTab passes null to the finished-tab click listener.
            renderPopup = new DMCRenderListPopup(this, downloadingList);
        }

        promoView = findViewById(R.id.promo_button);

        if (!ConfigSwitch.isPromoEnabled()) {
            promoView.setVisibility(View.GONE);
        }

        menuButton = (ImageView) findViewById(R.id.download_btn);
        menuButton.setOnClickListener(new BackButtonListener(this));
        promoView.setOnClickListener(new PromoClickListener(this));

        // Starting tab: ACTION_SELECT opens unfinished downloads, ACTION_OFFLINE opens finished
        // ones; otherwise counts decide, e.g. 4 finished and 2 unfinished (4 >= 2) open unfinished
        // downloads, 1 and 3 open finished ones, and 0 and 0 open unfinished.
        Intent intent = getIntent();
        if (intent != null && "com.zalnera.androidpad.ACTION_SELECT".equals(intent.getAction())) {
            // 跳转至下载中界面
            switchTab(downloadingTab);
        } else if (intent != null && "ACTION_OFFLINE".equals(intent.getAction())) {
            // 跳转至下载完成界面.
            switchTab(downloadedTab);
        } else {
            if (DownloadCountHelper.getDownloadedCount(this) >= DownloadCountHelper
                    .getDownloadingCount(this)) {
                // 跳转至下载中界面
                switchTab(downloadingTab);
            } else {
                // 跳转至下载完成界面.
                switchTab(downloadedTab);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Receivers are released and the render popup dismissed so neither outlives the activity.
        unregisterReceivers();
        if (renderPopup != null) {
            renderPopup.dismiss();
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
        if (null != menuButton)
            menuButton.setSelected(false);
        super.onResume();
        // Storage is refreshed on each resume because free space can change while the screen is in
        // the background.
        refreshStorageInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /*---------------------- Functional handlers ----------------------*/

    /**
     * 切换各功能界面事件响应函数
     *
     * @param v
     *            被点击的页签
     */
    public void switchTab(View v) {
        if (cursor != null) {
            // The cursor is released from activity management before it is closed, so the activity
            // does not later act on a closed cursor.
            stopManagingCursor(cursor);
            cursor.close();
        }
        if (v.getId() == R.id.download_tab_succ) { // “下载完成”页
            // The other view's adapter is detached so only the visible tab stays bound to data.
            if (downloadingList.getAdapter() != null) {
                downloadingList.setAdapter(null);
            }
            // The storage bar and the customize layout appear only on the unfinished tab.
            findViewById(R.id.storage_progress).setVisibility(View.GONE);
            findViewById(R.id.customizeLayout).setVisibility(View.GONE);

            isDownloadingTab = false;

            downloadedTab.setChecked(true);
            downloadingTab.setChecked(false);
            // The field is cleared before querying so a thrown query leaves it null rather than
            // pointing at the closed cursor.
            cursor = null;
            downloadingList.setOnCreateContextMenuListener(null);

            downloadedTab.setSelected(true);
            downloadingTab.setSelected(false);

            try {
                // Selects rows with control '3', grouped by channel_vid and app_sid with each
                // group counted as video_count, limited to APK entries whose channel_type is game
                // or null, newest lastmod first.
                cursor = DownloadQueryManager.getInstance(this).query(new String[] {"count(*) as video_count", "*"},
                        "control == '3'", null,
                        "channel_vid,app_sid",
                        "mimetype='application/vnd.android.package-archive' AND (channel_type='game' OR channel_type IS NULL)",
                        "lastmod DESC");
            } catch (Exception e) {
                // On failure the error is logged, no new adapter, listener or menu is set, and
                // refreshEditState then disables editing.
                Logger.error(e.toString(), e);
            }
            if (cursor != null) {
                // Managed cursors follow the activity lifecycle until switchTab releases them.
                startManagingCursor(cursor);
                downloadedAdapter = new DownloadedAppGameFolderAdapter(this, cursor);
                downloadedGrid.setAdapter(downloadedAdapter);

                itemClickListener = new DownloadItemClickListener(this, cursor);
                // Only the finished-tab listener receives the render popup.
                itemClickListener.renderPopup = renderPopup;
                downloadedGrid.setOnItemClickListener(itemClickListener);

                contextMenu = new DownloadContextMenu(this, cursor);
                downloadedGrid.setOnCreateContextMenuListener(contextMenu);
            }

        } else if (v.getId() == R.id.download_tab_loading) { // “下载中”页
            if (downloadedGrid.getAdapter() != null) {
                downloadedGrid.setAdapter(null);
            }

            findViewById(R.id.storage_progress).setVisibility(View.VISIBLE);
            findViewById(R.id.customizeLayout).setVisibility(View.VISIBLE);

            isDownloadingTab = true;

            cursor = null;
            downloadingList.setOnCreateContextMenuListener(null);

            downloadedTab.setChecked(false);
            downloadingTab.setChecked(true);

            try {
                // Complement of the finished query: rows whose control is not '3', with the same
                // grouping and APK filter, ordered by _id.
                cursor = DownloadQueryManager.getInstance(this).query(new String[] {"count(*) as video_count", "*"}, "control != '3'", null,
                        "channel_vid,app_sid", "mimetype='application/vnd.android.package-archive' AND (channel_type='game' OR channel_type IS NULL)",
                        "_id");
            } catch (Exception e) {
                Logger.error(e.toString(), e);
            }

            if (cursor != null) {
                startManagingCursor(cursor);
                downloadingAdapter = new DownloadingListAdapter(this, cursor);
                downloadingList.setAdapter(downloadingAdapter);

                itemClickListener = new DownloadItemClickListener(this, cursor);
                downloadingList.setOnItemClickListener(itemClickListener);

                contextMenu = new DownloadContextMenu(this, cursor);
                downloadingList.setOnCreateContextMenuListener(contextMenu);
            }

        }
        // leave edit mode and refresh the edit toggle
        editToggle.setChecked(false);
        // Edit mode is turned off first, then counts and toggle enablement are recomputed against
        // the new cursor.
        refreshEditState();
    }
}
