package com.zalnera.androidphone.layout;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * 本地视频播放列表: the device's videos (as the local list shows them, newest first), with the
 * one playing selected by its id.
 */
public class ChannelVideoView$LocalPlayItem {

	private final Cursor cursor;

	private long selectedCode;

	public ChannelVideoView$LocalPlayItem(Context context, long videoId) {
		cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA },
				MediaStore.Video.Media.DURATION + " >= ?", new String[] { "6000" },
				MediaStore.Video.Media._ID + " desc");
		selectedCode = videoId;
	}

	public Cursor getCursor() {
		return cursor;
	}

	/** The videos of the list; null when they cannot be read. */
	public Cursor getItems() {
		return cursor;
	}

	public long getSelectedCode() {
		return selectedCode;
	}

	public void setSelectedCode(long code) {
		selectedCode = code;
	}

	/** The row of the selected video; -1 when it is not in the list. */
	public int getSelectedIndex() {
		if (cursor == null || !cursor.moveToFirst()) {
			return -1;
		}
		int idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
		do {
			if (cursor.getLong(idColumn) == selectedCode) {
				return cursor.getPosition();
			}
		} while (cursor.moveToNext());
		return -1;
	}

	public boolean hasNext() {
		int index = getSelectedIndex();
		return index >= 0 && index < cursor.getCount() - 1;
	}

	public boolean hasPrev() {
		return getSelectedIndex() > 0;
	}

	/** Selects the next video and gives its file; null at the end of the list. */
	public Uri getNext() {
		return hasNext() ? select(getSelectedIndex() + 1) : null;
	}

	/** Selects the previous video and gives its file; null at the start of the list. */
	public Uri getPrev() {
		return hasPrev() ? select(getSelectedIndex() - 1) : null;
	}

	private Uri select(int index) {
		cursor.moveToPosition(index);
		selectedCode = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
		String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
		return TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path));
	}
}
