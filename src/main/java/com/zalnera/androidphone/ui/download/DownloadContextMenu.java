/*
 * Builds the context menu for a row of the download list and later handles the chosen item.
 * onCreateContextMenu must run first: it records the row position, the row's _id and its video
 * count from the shared cursor, and picks a menu resource by the row's control value.
 * onMenuItemSelected then moves the cursor back to that saved position before switching on the
 * item id.
 */
package com.zalnera.androidphone.ui.download;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.MainFragmentActivity;

public class DownloadContextMenu implements View.OnCreateContextMenuListener {

    /**
     * Row position saved when the menu is built and reused to reposition the cursor at selection
     * time.
     */
    private int position;
    private long itemId;
    private Cursor cursor;
    private Activity activity;
    private int videoCount;

    public DownloadContextMenu(Activity activity, Cursor cursor) {
        this.activity = activity;
        this.cursor = cursor;
    }
    
    public boolean onMenuItemSelected(MenuItem item) {
        boolean isSuccess = cursor.moveToPosition(position);
        LogUtils.error("moveToPosition " + position + " " + isSuccess);
        switch (item.getItemId()) {
            case R.id.download_settings: {
                Intent intent = new Intent(activity, MainFragmentActivity.class);
                intent.putExtra("extra_key_selected_tab", "user");
                intent.putExtra("target", "native");
                intent.putExtra("link", "pptv://page/usercenter/setting");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                break;
            }
        
            default:
                break;
        }

        // Every path returns false, including the settings item.
        return false;
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Reset first so a missing cursor or a failure below leaves -1 instead of the previous
        // row's id.
        itemId = -1;
        if (null == cursor) {
            return;
        }
        
        try {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            
            cursor.moveToPosition(info.position);
            position = info.position;
            
            menu.setHeaderTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            
            MenuInflater inflater = activity.getMenuInflater();
            
            int control = cursor.getInt(cursor.getColumnIndexOrThrow("control"));
            // For example control 3 inflates the finished menu, 4 the failed menu, and any other
            // value, such as 0, the running menu.
            if (control == 3) {
                inflater.inflate(R.menu.download_finished, menu);
            } else if (control == 4) {
                inflater.inflate(R.menu.download_failed, menu);
            } else {
                inflater.inflate(R.menu.download_running, menu);
            }
            
    		boolean isSuccess = cursor.moveToPosition(position);
    		videoCount = -1;
    		if(isSuccess) {
    			itemId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
    			try{
    				// Rows without a video_count column make getColumnIndexOrThrow throw; that is
    				// caught here, so videoCount stays -1 while itemId is kept.
    				int VideoCoulm =cursor.getColumnIndexOrThrow("video_count");
    				videoCount = cursor.getInt(VideoCoulm);
    			}catch(Exception e){LogUtils.error("合辑界面");}
    		}
        } catch (Exception e) {}
    }
}
