/*
 * A read-only content provider: its query runs a channel search for the key parameter and flattens
 * the result into one seven-column MatrixCursor, and the other operations return null, 0 or false.
 * The cursor holds, in order, one summary row, then one row per hot word when shownav is 1, then
 * one row per video up to the display count. A reader tells these sections apart only by position,
 * using the counts in the summary row. A missing key or a failed search returns null instead of a
 * cursor.
 */
package com.zalnera.androidtv.widget;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.ChannelDataSource;
import com.zalnera.android.data.model.SearchResult;
import com.zalnera.android.data.model.SearchHotWord;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.search.SearchType;
import com.zalnera.android.util.Base64Util;
import com.zalnera.android.util.Logger;

import java.net.URLEncoder;

public class SearchWatchProvider extends ContentProvider {

	public SearchWatchProvider() {
		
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

    	String c = uri.getQueryParameter("c");
    	String s = uri.getQueryParameter("s");
    	String key = uri.getQueryParameter("key");
    	String shownav = uri.getQueryParameter("shownav");
    	String type = uri.getQueryParameter("type");
    	String contentType = uri.getQueryParameter("contentType");
    	
    	// A null or empty key returns null rather than an empty cursor.
    	if (TextUtils.isEmpty(key)) {
    		return null;
    	} else {
    		int defaultCategoryId = 0;
        	int defaultSortType = 0;
        	int defaultShownav = 1;
        	int defaultType = 0;
        	int defaultContentType = 0;
        	
        	// Any parameter that is absent or not an integer keeps its default, so key is the only
        	// one required.
        	defaultCategoryId = parseParam(c, defaultCategoryId);
        	defaultSortType = parseParam(s, defaultSortType);
        	defaultType = parseParam(type, defaultType);
        	defaultContentType = parseParam(contentType, defaultContentType);
        	defaultShownav = parseParam(shownav, defaultShownav);
        	
        	SearchResult searchResult = null;
    		try {
				// The search asks for 100 items by first character; any exception is logged and
				// treated as no result.
				searchResult = ChannelDataSource.getInstance(getContext().getApplicationContext()).search(defaultSortType, defaultCategoryId, key, 100,
						SearchType.SEARCH_TYPE_FIRSTCHRACTOR, defaultShownav, defaultType, defaultContentType);
			} catch (Exception e) {
				Logger.logError(e.toString());
			}
        	if (searchResult == null) {
        		return null;
        	}
        	
        	// The same array serves as the column names and as the summary row
        	String[] row = new String[7];
        	MatrixCursor cursor = new MatrixCursor(row);
        	// The summary row holds the total count, the page count and the number of hot-word
        	// rows that follow; the last four columns are blank.
        	row[0] = String.valueOf(searchResult.getTotalCount());
        	row[1] = String.valueOf(searchResult.getPageCount());
        	// Example: shownav=1 with 4 hot words puts 4 here, fills rows 1 to 4 with hot words
        	// and starts the videos at row 5; any other shownav puts 0 here and the videos start
        	// at row 1.
        	row[2] = String.valueOf(defaultShownav == 1 ? searchResult.getHotWords().size() : 0);
        	row[3] = "";
    		row[4] = "";
        	row[5] = "";
        	row[6] = "";
        	
        	cursor.addRow(row);
        	
        	if (defaultShownav == 1) {
	        	for(SearchHotWord word : searchResult.getHotWords()) {
	        		String[] rowHotWord = new String[7];
	        		// Hot-word rows hold the name, category and count, with the remaining columns
	        		// blank.
	        		rowHotWord[0] = String.valueOf(word.getName());
	        		rowHotWord[1] = String.valueOf(word.getCategory());
	            	rowHotWord[2] = String.valueOf(word.getCount());
	            	rowHotWord[3] = "";
            		rowHotWord[4] = "";
	            	rowHotWord[5] = "";
	            	rowHotWord[6] = "";
	            	cursor.addRow(rowHotWord);
	        	}
        	}
        	// Video rows are capped at the display count when it is below the number of videos
        	// returned; for example, 30 videos with a display count of 20 give 20 rows.
        	int totalSize = searchResult.getVideos().size();
        	if (searchResult.getDisplayCount() < searchResult.getVideos().size()) {
        		totalSize = searchResult.getDisplayCount();
        	}
        	
    		for(int i = 0; i < totalSize; i++) {
        		String[] rowSearchItem = new String[7];
        		// Video rows hold the title, type, subtitle, image URL and slot URL, followed by
        		// two encoded values.
        		rowSearchItem[0] = ((VideoInfo) searchResult.getVideos().get(i)).getTitle();
        		rowSearchItem[1] = String.valueOf(((VideoInfo) searchResult.getVideos().get(i)).getType());
        		rowSearchItem[2] = ((VideoInfo) searchResult.getVideos().get(i)).getSubtitle();
        		rowSearchItem[3] = ((VideoInfo) searchResult.getVideos().get(i)).getImageUrl();
        		rowSearchItem[4] = ((VideoInfo) searchResult.getVideos().get(i)).getSlotUrl();
        		
        		try {
        		    String value = Base64Util.encodeWithKey(String.valueOf(((VideoInfo) searchResult.getVideos().get(i)).getId()), "CHANNEL_KEY_PLACEHOLDER"); //channelid
	        	    rowSearchItem[5] = value;
	            } catch (Exception ex) {
		            Logger.logError(ex.toString());
		            rowSearchItem[5] = "";
	            }
	            
	            try {
		            // The video id fills both channel_id and video_id in the link string, which is
		            // then encoded and URL-encoded; it becomes "" on failure.
		            String id = Base64Util.encodeWithKey("?" + "type=ppvod&channel_id=" + ((VideoInfo) searchResult.getVideos().get(i)).getId() + "&video_id=" + ((VideoInfo) searchResult.getVideos().get(i)).getId(), "LINK_KEY_PLACEHOLDER");
        		        
		            rowSearchItem[6] = URLEncoder.encode(id, "UTF-8");
	            } catch (Exception ex) {
		            Logger.logError(ex.toString());
		            rowSearchItem[6] = "";
	            }
        		
                cursor.addRow(rowSearchItem);
    		}
        	
        	return cursor;
    	}

    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }

    /**
     * Returns defaultValue for null or non-integer input and logs the exception each time, since
     * parseInt throws NumberFormatException for null.
     */
    private static int parseParam(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (Exception ex) {
            Logger.logError(ex.toString());
            return defaultValue;
        }
    }
}
