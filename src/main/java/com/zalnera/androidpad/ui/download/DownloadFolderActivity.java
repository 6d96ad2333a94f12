/*
 * Shows one channel's downloads in a grid whose item size comes from the screen width. The channel
 * id and control type come from the launching intent. Only control type 3 loads a cursor, which
 * the grid adapter, click listener and context menu share. Edit mode shows per-item delete buttons
 * through the adapter, and download_all_button deletes every download of the channel. A receiver
 * built in the constructor is registered in onCreate and unregistered in onDestroy.
 */
package com.zalnera.androidpad.ui.download;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.data.database.DownloadQueryManager;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.androidphone.ui.download.DownloadContextMenu;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.provider.DownloadService;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderListPopup;

public class DownloadFolderActivity extends BaseActivity implements View.OnClickListener {
    
    private BroadcastReceiver downloadReceiver;
    
    private GridView gridView;
    /**
     * Item width and height in pixels. computeItemSize sets them before initViews passes them to
     * the adapter.
     */
    private int columnWidth;
    private int itemHeight;
    
    DownloadedListAdapter adapter;
    private DownloadItemClickListener itemClickListener;
    Cursor cursor;
    public int channelId;// vid
    private int controlType; // 已下载 值为3
    private android.widget.ToggleButton editToggle;
    private TextView downloadAllButton;
    private DownloadContextMenu contextMenu;
    private DMCRenderListPopup renderPopup;

    public DownloadFolderActivity() {
        downloadReceiver = new FolderDownloadReceiver(this);
    }

    // Lets the edit toggle listener switch the edit mode.
    static void updateEditMode(DownloadFolderActivity activity, boolean on) {
        activity.setEditMode(on);
    }
    
    /**
     * Edit mode here shows or hides the adapter's per-item delete buttons and switches the click
     * listener's select mode. No selection map is kept.
     */
    private void setEditMode(boolean on) {
        if (adapter != null) {
            adapter.setDeleteButtonVisible(on);
            adapter.notifyDataSetChanged();
        }
        if (itemClickListener != null) {
            itemClickListener.setSelectMode(on);
        }
    }
    
    /**
     * Splits the screen width into six columns after removing the horizontal list margin on both
     * sides. It then subtracts the margin twice more from each column and makes the height three
     * quarters of the width. For example, a 1280 px screen with a 10 px margin gives (1280 - 20) /
     * 6 = 210, minus 20 is 190 wide, and 190 * 0.75 = 142.5 truncates to 142 high.
     */
    private void computeItemSize() {
        Resources resources = getResources();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int rightEdge = metrics.widthPixels;
        int bottomEdge = metrics.heightPixels;
        int columns = 6;
        int paddingHorizontal = resources
                .getDimensionPixelSize(R.dimen.list_margin_horizontal);
        rightEdge -= (paddingHorizontal * 2);
        columnWidth = rightEdge / columns;

        paddingHorizontal = resources
                .getDimensionPixelSize(R.dimen.list_margin_horizontal);
        columnWidth -= (paddingHorizontal * 2);
        itemHeight = (int) (columnWidth * 0.75);
    }
    
    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.title_text);
        gridView = (GridView) findViewById(R.id.download_gridview);
        gridView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        gridView.setOnCreateContextMenuListener(this);

        downloadAllButton = (TextView) findViewById(R.id.download_all_button);
        downloadAllButton.setOnClickListener(this);
        editToggle = (android.widget.ToggleButton) findViewById(R.id.edit_toggle);
        editToggle.setOnCheckedChangeListener(new EditToggleCheckListener(this));
        editToggle.setOnClickListener(new CheckClickListener(this));

        // Both extras must be present. A missing one keeps -1, and the activity finishes without
        // querying.
        Intent intent = getIntent();
        channelId = -1;
        controlType = -1;
        if (intent != null) {
            channelId = intent.getIntExtra("channle_id", -1);
            controlType = intent.getIntExtra("control", -1);
            String title = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
        }

        if (channelId == -1 || controlType == -1) {
            Logger.e("channelId == -1 || control == -1");
            finish();
        } else {
            loadDownloads();
        }
    }
    
    private void registerDownloadReceiver() {
        try {
            IntentFilter filter = new IntentFilter(
                    "android.intent.action.DOWNLOAD_NOTIFY_PPTV");
            filter.addAction("android.intent.action.DOWNLOAD_FULL_PPTV");
            filter.addAction("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV");
            // Listens for three download broadcast actions. A registration
            // IllegalArgumentException is only logged.
            registerReceiver(downloadReceiver, filter);
        } catch (IllegalArgumentException e) {
            Logger.e("e.getMessage:" + e.getMessage());
        }
    }
    
    private void unregisterDownloadReceiver() {
        try {
            // Throws IllegalArgumentException if the receiver is not registered, which is logged
            // here.
            unregisterReceiver(downloadReceiver);
        } catch (IllegalArgumentException e) {
            Logger.e("e.getMessage:" + e.getMessage());
        }
    }
    
    private void loadDownloads() {
        // Only control type 3 runs the query. Any other value leaves cursor null, so
        // updateToggleState below disables the toggle.
        if (controlType == 3) {
            try {
                DownloadQueryManager m = DownloadQueryManager
                        .getInstance(this);
                // channelId is concatenated into the selection, so channel 42 gives control == '3'
                // AND channel_vid == '42', ordered by _id.
                cursor = m.query(null, "control"
                        + " == '3' AND " + "channel_vid" + " == '"
                        + channelId + "'", null, "_id");
            } catch (Exception e) {
                Logger.error(e.toString(), e);
            }
            // A failed query closes the activity before any view is bound to a cursor.
            if (cursor == null) {
                finish();
                return;
            }
            startManagingCursor(cursor);
            adapter = new DownloadedListAdapter(this, cursor);
            adapter.setItemWidth(columnWidth);
            adapter.setItemHeight(itemHeight);
            gridView.setAdapter(adapter);
            itemClickListener = new DownloadItemClickListener(
                    this, cursor);
            itemClickListener.renderPopup = renderPopup;
            gridView.setOnItemClickListener(itemClickListener);
            contextMenu = new DownloadContextMenu(
                    this, cursor);
            gridView.setOnCreateContextMenuListener(contextMenu);
        }
        setEditMode(false);
        updateToggleState();
    }
    
    final void updateToggleState() {
        editToggle.setEnabled(cursor != null && cursor.getCount() > 0);
        if (!editToggle.isEnabled()) {
            editToggle.setChecked(false);
        }
    }
    
    public void updateSelectionText() {
    }
    
    public void onBackPressed() {
        // While editing, back leaves edit mode and unchecks the toggle instead of closing.
        if (editToggle.isChecked()) {
            setEditMode(false);
            editToggle.setChecked(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_all_button:
                // Deletes every download of this channel, passing null for both remaining
                // arguments, then unchecks the edit toggle.
                DownloadActions.deleteChannelDownloads(this, channelId, null, null);
                editToggle.setChecked(false);
                break;
        }
    }

    public boolean onContextItemSelected(MenuItem item) {
        return contextMenu.onMenuItemSelected(item);
    }
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.downloaded_app_game_folder_list_layout);
        // Must run before initViews, because initViews loads the adapter with columnWidth and
        // itemHeight.
        computeItemSize();
        initViews();
        startService(new Intent(this, DownloadService.class));
        registerDownloadReceiver();
        
        // The popup is created after initViews has already built the click listener, so it is
        // handed over again below.
        if (DownloadManager.getInstance(this).isDmcEnabled()) {
        renderPopup = new DMCRenderListPopup(
                this, gridView);
        }
        if (itemClickListener != null) {
            itemClickListener.renderPopup = renderPopup;
        }
    }
    
    protected void onDestroy() {
        super.onDestroy();
        unregisterDownloadReceiver();
        if (renderPopup != null)
            renderPopup.dismiss();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        // Each resume starts out of edit mode. It then posts a DeleteConfirmListener2 to the grid,
        // to run 1500 ms later.
        editToggle.setChecked(false);
        gridView.postDelayed(new DeleteConfirmListener2(this), 1500);
    }

    protected void onStart() {
        super.onStart();
    }
    
    protected void onStop() {
        super.onStop();
    }
    
}
