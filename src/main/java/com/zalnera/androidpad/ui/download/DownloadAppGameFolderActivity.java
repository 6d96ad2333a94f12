/*
 * Shows app and game downloads in a four-column grid and lets the user delete checked items or all
 * of them. queryDownloads loads one cursor, which the grid adapter, the item click listener and
 * the context menu all share. Edit mode follows the edit toggle: it shows the edit bar, and items
 * are checked into the adapter's checkedItems map. The delete buttons pass id-to-info maps to
 * DownloadActions.deleteDownloads. A receiver built in the constructor is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.zalnera.androidpad.ui.download;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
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

import java.util.HashMap;

public class DownloadAppGameFolderActivity extends BaseActivity implements View.OnClickListener {
    
    private BroadcastReceiver downloadReceiver;
    
    private GridView gridView;
    DownloadedAppGameFolderAdapter adapter;
    private DownloadItemClickListener itemClickListener;
    private DownloadContextMenu contextMenu;
    /**
     * Left null when the query throws, which makes queryDownloads finish the activity.
     */
    Cursor cursor;
    private DMCRenderListPopup renderPopup;
    
    private View editBar;
    private ToggleButton editToggle;
    private View selectAllButton;
    private TextView deleteButton;

    public DownloadAppGameFolderActivity() {
        // The receiver is built once, so register and unregister both act on the same instance.
        downloadReceiver = new AppGameDownloadReceiver(this);
    }

    // Lets the edit toggle listener switch the edit mode.
    static void updateEditMode(DownloadAppGameFolderActivity activity, boolean on) {
        activity.setEditMode(on);
    }
    
    /**
     * Turning edit mode off also clears every checked item, so leaving edit mode always drops the
     * selection. The delete label is refreshed in both cases.
     */
    private void setEditMode(boolean on) {
        if (adapter != null) {
            adapter.setEditMode(on);
            adapter.notifyDataSetChanged();
        }
        if (itemClickListener != null) {
            itemClickListener.setSelectMode(on);
        }

        if (on) {
            editBar.setVisibility(View.VISIBLE);
        } else {
            editBar.setVisibility(View.GONE);
            adapter.checkedItems.clear();
            adapter.notifyDataSetChanged();
        }
        updateSelectionText();
    }
    
    /**
     * A missing or empty cursor leaves nothing to edit, so the toggle is disabled and forced off.
     */
    final void updateToggleState() {
        editToggle.setEnabled(cursor != null && cursor.getCount() > 0);
        if (!editToggle.isEnabled()) {
            editToggle.setChecked(false);
        }
    }
    
    /**
     * Listens for three download broadcast actions. An IllegalArgumentException from registration
     * is logged, not rethrown.
     */
    private void registerDownloadReceiver() {
        try {
            IntentFilter filter = new IntentFilter(
                    "android.intent.action.DOWNLOAD_NOTIFY_PPTV");
            filter.addAction("android.intent.action.DOWNLOAD_FULL_PPTV");
            filter.addAction("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV");
            registerReceiver(downloadReceiver, filter);
        } catch (IllegalArgumentException e) {
            Logger.e("e.getMessage:" + e.getMessage());
        }
    }
    
    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * for example after registration failed. That case is only logged.
     */
    private void unregisterDownloadReceiver() {
        try {
            unregisterReceiver(downloadReceiver);
        } catch (IllegalArgumentException e) {
            Logger.e("e.getMessage:" + e.getMessage());
        }
    }
    
    private void queryDownloads() {
        try {
            DownloadQueryManager m = DownloadQueryManager.getInstance(this);
            // Selects rows whose control is '3', whose mime type is the Android package archive
            // type and whose channel_type is 'app', newest lastmod first. A count(*) column named
            // video_count is added to all columns.
            cursor = m.queryGrouped(new String[] { "count(*) as video_count", "*" }, "control == '3'",
                    null, "channel_vid,app_sid",
                    "mimetype='application/vnd.android.package-archive'"
                    +"AND channel_type='app'",
                    "lastmod DESC");
        } catch (Exception e) {
            Logger.error(e.toString(), e);
        }

        // A thrown or null query leaves no cursor, so the activity closes instead of binding the
        // grid.
        if (cursor != null) {
            startManagingCursor(cursor);
            adapter = new DownloadedAppGameFolderAdapter(this, cursor);
            gridView.setAdapter(adapter);
            itemClickListener = new DownloadItemClickListener(this, cursor);
            itemClickListener.renderPopup = renderPopup;
            gridView.setOnItemClickListener(itemClickListener);
            contextMenu = new DownloadContextMenu(this, cursor);
            gridView.setOnCreateContextMenuListener(contextMenu);
            setEditMode(false);
            updateToggleState();
        } else {
            finish();
        }
    }

    private void deleteSelected() {
        // This is a shallow copy of the selection, so clearing checkedItems when edit mode ends
        // cannot empty the map already passed to deleteDownloads.
        HashMap<Long, HashMap<String, Object>> map = (HashMap)adapter.checkedItems.clone();
        if (map.size() != 0) {
            Long[] ids = new Long[map.size()];
            map.keySet().toArray(ids);
            DownloadActions.deleteDownloads(this, ids, map);
            // Acts as a user tap on the edit toggle: it flips the checked state and runs the
            // toggle's click and checked-change listeners.
            editToggle.performClick();
        }
    }

    private void deleteAll() {
        HashMap<Long, HashMap<String, Object>> map = new HashMap<Long, HashMap<String, Object>>();
        // Builds an id-to-info map over every row of the shared cursor. Each _id maps to mimeType,
        // path from _data and channelId from channel_vid.
        Cursor c = cursor;
        if (c.moveToFirst()) {
            // isLast is tested before moveToNext, so the loop stops on the final row. An empty
            // cursor skips the loop, and the empty map means nothing is deleted.
            do {
                final Long id = c.getLong(c.getColumnIndex("_id"));
                final HashMap<String, Object> info = new HashMap<String, Object>();
                
                info.put("mimeType", c.getString(c.getColumnIndexOrThrow("mimetype")));
                info.put("path", c.getString(c.getColumnIndexOrThrow("_data")));
                info.put("channelId", c.getLong(c.getColumnIndexOrThrow("channel_vid")));
                
                map.put(id, info);
            } while (!c.isLast() && c.moveToNext());
        }

        if (map.size() != 0) {
            Long[] ids = new Long[map.size()];
            map.keySet().toArray(ids);
            DownloadActions.deleteDownloads(this, ids, map);
            editToggle.performClick();
        }
    }

    public void updateSelectionText() {
        // The label carries the number of checked items; for example, 3 checked ids format
        // delete_with_count with 3.
        int count = adapter.checkedItems.size();
        deleteButton.setText(getString(R.string.delete_with_count, count));
    }
    
    public void onBackPressed() {
        // While editing, back only unchecks the toggle. The activity closes on the next back.
        if (editToggle.isChecked()) {
            editToggle.setChecked(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This button deletes every row in the cursor, then unchecks the edit toggle.
            case R.id.background_button:
                deleteAll();
                editToggle.setChecked(false);
                break;
                
            case R.id.foreground_button:
                deleteSelected();
                break;
        }
    }

    public boolean onContextItemSelected(MenuItem item) {
        return contextMenu.onMenuItemSelected(item);
    }
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.downloaded_app_game_folder_list_layout);
        startService(new Intent(this, DownloadService.class));
        
        ((TextView) findViewById(R.id.title_text)).setText(R.string.download_app_game_folder_title);
        gridView = (GridView) findViewById(R.id.download_gridview);
        gridView.setEmptyView(findViewById(R.id.no_task_layout));
        gridView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        gridView.setOnCreateContextMenuListener(this);
        gridView.setNumColumns(4);
        gridView.setVisibility(gridView.VISIBLE);
        
        editBar = findViewById(R.id.edit_bar);
        selectAllButton = findViewById(R.id.background_button);
        selectAllButton.setOnClickListener(this);
        deleteButton = (TextView) findViewById(R.id.foreground_button);
        deleteButton.setText(getString(R.string.delete_with_count, 0));
        deleteButton.setOnClickListener(this);
        
        editBar.setVisibility(View.GONE);
        editToggle = (ToggleButton) findViewById(R.id.edit_toggle);
        editToggle.setOnCheckedChangeListener(new AppGameEditToggleListener(this));
        editToggle.setOnClickListener(new AppGameEditClickListener(this));
        
        // The layout also holds a list view, which is hidden here so only the grid shows.
        findViewById(R.id.download_listview).setVisibility(View.GONE);
        // Must come after the views above are found, because querying sets the grid adapter and
        // calls setEditMode and updateToggleState.
        queryDownloads();
        registerDownloadReceiver();
        
        // Built only when DownloadManager reports DMC enabled. Otherwise renderPopup stays null,
        // which onDestroy checks before dismissing.
        if (DownloadManager.getInstance(this).isDmcEnabled()) {
        renderPopup = new DMCRenderListPopup(
                this, gridView);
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
        // Posts an AppGameRefreshRunnable to the grid, to run 1500 ms after each resume.
        gridView.postDelayed(new AppGameRefreshRunnable(this), 1500);
    }

    protected void onStart() {
        super.onStart();
    }
    
    protected void onStop() {
        super.onStop();
    }
    
}
