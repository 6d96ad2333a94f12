/*
 * Lists downloads with the video/dmp mime type and lets the user delete checked items or all of
 * them. queryDownloads loads one cursor, which the list adapter and the item click listener share.
 * Edit mode follows the edit toggle: it shows the edit bar and checkboxes, and checked rows
 * collect in the adapter's selectedItems map. Deletions go through DownloadActions.deleteDownloads
 * with an id-to-info map. A receiver built in the constructor is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.zalnera.androidpad.ui.download;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.data.database.DownloadQueryManager;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderListPopup;

import java.util.HashMap;

public class DownloadDMPListActivity extends BaseActivity implements View.OnClickListener {
    
    private BroadcastReceiver downloadReceiver;
    
    private ListView listView;
    DownloadDMPListAdapter adapter;
    private DownloadItemClickListener itemClickListener;
    Cursor cursor;
    private DMCRenderListPopup renderPopup;
    
    private View editBar;
    private ToggleButton editToggle;
    private View selectAllButton;
    private TextView deleteButton;
    
    public DownloadDMPListActivity() {
        // Keeping one instance means unregisterDownloadReceiver removes exactly the receiver that
        // was registered.
        downloadReceiver = new DMPDownloadReceiver(this);
    }

    // Lets the edit toggle listener switch the edit mode.
    static void updateEditMode(DownloadDMPListActivity activity, boolean on) {
        activity.setEditMode(on);
    }
    
    /**
     * Turning edit mode off clears selectedItems, so every new entry into edit mode starts with
     * nothing checked.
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
            adapter.selectedItems.clear();
            adapter.notifyDataSetChanged();
        }
        updateSelectionText();
    }
    
    /**
     * A missing or empty cursor disables the toggle and forces it off.
     */
    final void updateToggleState() {
        editToggle.setEnabled(cursor != null && cursor.getCount() > 0);
        if (!editToggle.isEnabled()) {
            editToggle.setChecked(false);
        }
    }
    
    /**
     * Listens for three download broadcast actions. A registration IllegalArgumentException is
     * only logged.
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
     * Unregistering a receiver that was never registered throws IllegalArgumentException, which is
     * logged here.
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
            // The placeholders bind to "3" and "video/dmp", so only rows with that control value
            // and mime type return, newest lastmod first. The null projection returns all columns.
            cursor = m.query(
                    null,
                    "control =?   AND mimetype=?",
                    new String[] { "3", "video/dmp" },
                    "lastmod DESC");
        } catch (Exception e) {
            Logger.error(e.toString(), e);
        }

        // A thrown or null query leaves nothing to list, so the activity finishes.
        if (cursor != null) {
            startManagingCursor(cursor);
            adapter = new DownloadDMPListAdapter(this, cursor);
            listView.setAdapter(adapter);
            itemClickListener = new DownloadItemClickListener(this, cursor);
            itemClickListener.renderPopup = renderPopup;
            listView.setOnItemClickListener(itemClickListener);
            setEditMode(false);
            updateToggleState();
        } else {
            finish();
        }
    }

    private void deleteSelected() {
        // This is a shallow copy of the selection, so clearing selectedItems when edit mode ends
        // cannot empty the map being deleted.
        HashMap<Long, HashMap<String, Object>> map = (HashMap)adapter.selectedItems.clone();
        if (map.size() != 0) {
            Long[] ids = new Long[map.size()];
            map.keySet().toArray(ids);
            DownloadActions.deleteDownloads(this, ids, map);
            // Acts as a user tap on the toggle: it flips the checked state and runs the toggle's
            // listeners.
            editToggle.performClick();
        }
    }

    private void deleteAll() {
        HashMap<Long, HashMap<String, Object>> map = new HashMap<Long, HashMap<String, Object>>();
        // Collects mimeType, path from _data and channelId from channel_vid for every row, keyed
        // by _id. Testing isLast before moveToNext stops the loop on the final row, and an empty
        // cursor gives an empty map, so nothing is deleted.
        Cursor c = cursor;
        if (c.moveToFirst()) {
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
        int count = adapter.selectedItems.size();
        // Delete is enabled only when at least one item is checked: 0 checked disables it, while 2
        // checked enables it and puts 2 in the label.
        if (count == 0) {
            deleteButton.setEnabled(false);
        } else {
            deleteButton.setEnabled(true);
        }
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
            // This button deletes every row in the cursor, then unchecks the toggle.
            case R.id.background_button:
                deleteAll();
                editToggle.setChecked(false);
                break;
                
            case R.id.foreground_button:
                deleteSelected();
                break;
        }
    }
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.download_list_layout);
        
        ((TextView) findViewById(R.id.title_text)).setText(R.string.download_dmp_list_title);
        listView = (ListView) findViewById(R.id.download_listview);
        listView.setEmptyView(findViewById(R.id.no_task_layout));
        listView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        listView.setVisibility(listView.VISIBLE);
        
        editBar = findViewById(R.id.edit_bar);
        selectAllButton = findViewById(R.id.background_button);
        selectAllButton.setOnClickListener(this);
        deleteButton = (TextView) findViewById(R.id.foreground_button);
        deleteButton.setText(getString(R.string.delete_with_count, 0));
        deleteButton.setOnClickListener(this);
        
        editBar.setVisibility(View.GONE);
        editToggle = (ToggleButton) findViewById(R.id.edit_toggle);
        editToggle.setOnCheckedChangeListener(new DMPEditToggleListener(this));
        editToggle.setOnClickListener(new DMPEditClickListener(this));
        
        // Hides the list until queryDownloads sets its adapter. Because an empty view is set,
        // AdapterView then shows either the list or the empty view, depending on whether the
        // adapter has rows.
        findViewById(R.id.download_listview).setVisibility(View.GONE);
        queryDownloads();
        registerDownloadReceiver();
        
        if (DownloadManager.getInstance(this).isDmcEnabled()) {
        renderPopup = new DMCRenderListPopup(
                this, listView);
        }
        // queryDownloads runs before renderPopup exists, so the popup is handed to the listener here.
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
        // Posts a DMPListRefreshRunnable to the list, to run 1500 ms after each resume.
        listView.postDelayed(new DMPListRefreshRunnable(this), 1500);
    }

    protected void onStart() {
        super.onStart();
    }
    
    protected void onStop() {
        super.onStop();
    }
    
}
