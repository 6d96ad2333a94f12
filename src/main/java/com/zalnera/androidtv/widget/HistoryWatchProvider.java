/*
 * A read-only content provider: its query lists the stored watch history, in the store's order, as
 * a MatrixCursor of nine string columns, and the other operations return null, 0 or false. The
 * count query parameter caps the rows, with countLimit as the default. Each row holds the
 * channel's title, image and slot URLs, the last video's number and vid, the play position and the
 * modify time. It also holds two values encoded with fixed keys through Base64Util.
 */
package com.zalnera.androidtv.widget;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.zalnera.android.data.model.WatchHistoryItem;
import com.zalnera.android.data.store.WatchHistoryManager;
import com.zalnera.android.util.Base64Util;
import com.zalnera.android.util.Logger;

import java.net.URLEncoder;
import java.util.List;

public class HistoryWatchProvider extends ContentProvider {

	/**
	 * The row cap used when count is missing or is not a number.
	 */
	private static int countLimit = 10;

	public HistoryWatchProvider() {
		
	}
	
    @Override
    public boolean onCreate() {
        return false;
    }
    
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {

    	String count = uri.getQueryParameter("count");
    	int defaultCount = countLimit;
    	if (count != null) {
    		try {
    		    defaultCount = Integer.parseInt(count);
        	} catch (NumberFormatException e) {
        		defaultCount = countLimit;
        	}
    	}
    	
    	String columns[] = new String[] {"video_title", "last_played_video_num", "last_play_position", "img_url", "slot_url", "video_id", "modify_time", "video_ids", "pptvs"};
    	MatrixCursor cursor = new MatrixCursor(columns);
    	
    	// The history is read again from the store on every query, through the application
    	// context.
    	List<WatchHistoryItem> list = WatchHistoryManager.getInstance(getContext().getApplicationContext()).getStore().getAllHistory();
    	// Example: count=5 with 12 history items gives 5 rows, and 3 items give 3.
    	for(int i = 0; i < defaultCount && i < list.size(); i++) {
    		String[] row = new String[9];
    		
    		row[0] = list.get(i).getChannel().getTitle();
    		// Numbers become strings by concatenating them with "", because every column here
    		// holds strings.
    		row[1] = "" + list.get(i).getLastVideo().getNumber();
    		row[2] = "" + list.get(i).getPlayPosition();
    		row[3] = list.get(i).getChannel().getImageUrl();
    		row[4] = list.get(i).getChannel().getSlotUrl();
    		row[5] = "" + list.get(i).getLastVideo().getVid();
    		row[6] = "" + list.get(i).getModifyTime();
    		
    		try {
    		    // Column 7 comes from the last video's vid, encoded with the first key; it becomes
    		    // "" on any failure.
    		    String value = Base64Util.encodeWithKey(String.valueOf(list.get(i).getLastVideo().getVid()), "CHANNEL_KEY_PLACEHOLDER"); //channelid
	        	row[7] = value;
	        } catch (Exception ex) {
		        Logger.logError(ex.toString());
		        row[7] = "";
	        }
	        
	        try {
		        // Column 8 joins the channel id and the last video's vid into a query string,
		        // encodes it with the second key and URL-encodes it; it becomes "" on failure.
		        String id = Base64Util.encodeWithKey("?" + "type=ppvod&channel_id=" + list.get(i).getChannel().getId() + "&video_id=" + list.get(i).getLastVideo().getVid(), "LINK_KEY_PLACEHOLDER");
		        
		        row[8] = URLEncoder.encode(id, "UTF-8");
	        } catch (Exception ex) {
		        Logger.logError(ex.toString());
		        row[8] = "";
	        }
    		
    		cursor.addRow(row);
    	}
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }
}
