/*
 * Steps through cursor rows relative to a remembered row id, returning the neighbouring row's URI
 * and moving the remembered id to that row. nextUri and previousUri both scan from the first row
 * until the id column equals currentId, so each call is a linear pass. If currentId is not found,
 * they return null and leave it unchanged.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public class CursorNavigator {
	
	private Cursor cursor;
	private long currentId;
	private int idColumn;
	private int uriColumn;
	
	public Cursor getCursor() {
		return cursor;
	}

	public long getCurrentId() {
		return currentId;
	}

	public void setCurrentId(long id) {
		currentId = id;
	}

	public Uri nextUri() {
		Uri ret = null;
		Cursor cursor = getCursor();
		// moveToFirst is false for an empty cursor, so no row can match.
		if (cursor == null || cursor.moveToFirst() == false) return ret;
		
		int idColumn = this.idColumn;
		int uriColumn = this.uriColumn;
		long currentId = getCurrentId();
		
		cursor.moveToFirst();
		
		while(!cursor.isAfterLast()) {
			if (currentId == cursor.getLong(idColumn)) {
				boolean hasNext = cursor.moveToNext();
				// The matching row is the last one, so there is no next item and currentId stays
				// as it is.
				if (!hasNext) return null;
				
				int nextId = cursor.getInt(idColumn);
				String nextUriStr = cursor.getString(uriColumn);
				
				Uri nextUri = null;
				// An empty URI string gives null, yet currentId below still moves to that row.
				if (!TextUtils.isEmpty(nextUriStr)) nextUri = Uri.parse(nextUriStr);
				
				setCurrentId(nextId);
				
				ret = nextUri;
				break;
			}
			cursor.moveToNext();
		}
		
		return ret;
	}
	
	public Uri previousUri() {
		Uri ret = null;
		Cursor cursor = getCursor();
		if (cursor == null || cursor.moveToFirst() == false) return ret;
		
		int idColumn = this.idColumn;
		int uriColumn = this.uriColumn;
		long currentId = getCurrentId();
		
		cursor.moveToFirst();
		while(!cursor.isAfterLast()) {
			if (currentId == cursor.getLong(idColumn)) {
				// the current item is the first one: there is no previous item
				boolean hasPrevious = cursor.moveToPrevious();
				if (!hasPrevious) return null;
				
				int previousId = cursor.getInt(idColumn);
				String previousUriStr = cursor.getString(uriColumn);
				
				Uri previousUri = null;
				if (!TextUtils.isEmpty(previousUriStr)) previousUri = Uri.parse(previousUriStr);
				
				setCurrentId(previousId);
				
				ret = previousUri;
				break;
			}
			cursor.moveToNext();
		}	
		
		return ret;
	}

	public boolean isLastItem() {
		boolean isLast = false;
		Cursor cursor = getCursor();
		if (cursor == null || cursor.moveToLast() == false) return isLast;
		
		int idColumn = this.idColumn;
		long currentId = getCurrentId();
		
		// True only when currentId equals the id of the last row; an empty or null cursor gives
		// false.
		isLast = currentId == cursor.getLong(idColumn);
		
		return isLast;
	}
}
