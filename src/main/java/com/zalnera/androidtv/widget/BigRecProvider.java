/*
 * A read-only content provider: its query fetches recommended big-picture items over HTTP and
 * returns them as a MatrixCursor of ten string columns, and the other operations change nothing
 * and return null, 0 or false. The count query parameter caps both the request and the rows, with
 * 10 as the default. Each row holds raw fields from a JSON object plus two values encoded with
 * fixed keys through Base64Util, one taken from the channel id and one, URL-encoded, from a query
 * string built from the channel and video ids. Fetch or parse problems are logged, and the rows
 * built so far are returned, possibly none.
 */
package com.zalnera.androidtv.widget;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.zalnera.android.util.Base64Util;
import com.zalnera.android.util.HttpUtil;
import com.zalnera.android.util.Logger;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BigRecProvider extends ContentProvider {

	public BigRecProvider() {
		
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

    	// A missing or non-numeric count keeps 10; count=3 asks the server for 3 items and adds at
    	// most 3 rows, and zero or a negative number adds none.
    	String count = uri.getQueryParameter("count");
    	int defaultCount = 10;
    	if (count != null) {
    		try {
    		    defaultCount = Integer.parseInt(count);
        	} catch (NumberFormatException e) {
        		defaultCount = 10;
        	}
    	}
    	
    	String columns[] = new String[] {"title", "type", "sub", "bg", "imgb", "imgs", "channelid", "vid", "channelids", "pptvs"};
    	MatrixCursor cursor = new MatrixCursor(columns);
    	
    	try {
			String result = HttpUtil.fetch("http://cover.api.example/recommand/widget/recomm_bigpic/", "platform=widget&count=" + defaultCount);
			// A null or blank body gives an empty cursor.
			if (result != null && !"".equalsIgnoreCase(result.trim())) {
				JSONArray array = null;
				try {
					array = new JSONArray(result);
				} catch (Exception ex) {
					Logger.logException(ex.toString(), ex);
				}
				if (array != null) {
					// The loop stops at the smaller of the array length and the count, so extra
					// items from the server are dropped.
					for (int i = 0; i < array.length() && i < defaultCount; i++) {
						String row[] = new String[10];
						// A non-object entry makes getJSONObject throw JSONException; the outer
						// catch handles it, ending the loop and returning the rows so far.
						JSONObject o = array.getJSONObject(i);
						try {
						row[0] = o.getString("title");
						row[1] = o.getString("type");
						row[2] = o.getString("sub");
						row[3] = o.getString("bg");
						row[4] = o.getString("imgb");
						row[5] = o.getString("imgs");
						row[6] = o.getString("channelid");
						row[7] = o.getString("vid");
						} catch (JSONException e) {
							Logger.logException(e.toString(), e);
							// An object missing any of the eight fields is skipped, so the cursor
							// can have fewer rows than the array has items.
							continue;
						}
						// Columns 8 and 9 fall back to "" on any failure, so the row is still
						// added.
						try {
        		        	String id = Base64Util.encodeWithKey(o.getString("channelid"), "CHANNEL_KEY_PLACEHOLDER"); //channelid
        		        	row[8] = id;
	        	        } catch (Exception ex) {
	        		        Logger.logError(ex.toString());
	        		        row[8] = "";
	        	        }
	        	        
	        	        try {
	        		        // The link value joins the channel and video ids into a query string,
	        		        // encodes it with a second key, then URL-encodes the result as UTF-8.
	        		        String id = Base64Util.encodeWithKey("?" + "type=ppvod&channel_id=" + o.getString("channelid") + "&video_id=" + o.getString("vid"), "LINK_KEY_PLACEHOLDER");
        		        
	        		        row[9] = URLEncoder.encode(id, "UTF-8");
	        	        } catch (Exception ex) {
	        		        Logger.logError(ex.toString());
	        		        row[9] = "";
	        	        }
						
						cursor.addRow(row);
					}
				}
			}
		} catch (JSONException e) {
			Logger.logException(e.toString(), e);
		}

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }
}
