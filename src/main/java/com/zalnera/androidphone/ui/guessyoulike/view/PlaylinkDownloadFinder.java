/*
 * Finds, in a cursor of download rows, the row right after the one whose playlink_id matches a
 * given id, and returns it parsed as DownloadInfo. The walk starts at the first row and stops at a
 * row whose playlink_id is 0. On a match it also replaces the stored id with the next row's id.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.database.Cursor;

import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;

/**
 *
 * 属性：{@link #playlinkId} {@link #cursor}
 */
public class PlaylinkDownloadFinder {

    private Cursor cursor;

    private long playlinkId;

    public PlaylinkDownloadFinder(Cursor cursor, long playlinkId) {
        this.cursor = cursor;
        this.playlinkId = playlinkId;
    }

    private void setPlaylinkId(long playlinkId) {
        this.playlinkId = playlinkId;
    }

    private Cursor getCursor() {
        return cursor;
    }

    private long getPlaylinkId() {
        return playlinkId;
    }

    /**
     * 查找 playlinkId 所在记录的下一条记录，并返回其DownloadInfo
     *
     * @return DownloadInfo
     */
    public DownloadInfo findDownloadInfo() {
        DownloadInfo info = null;

        Cursor cursor = getCursor();
        // A null or empty cursor returns null. The cursor is left wherever the loop stopped, not
        // reset.
        if (cursor != null && cursor.moveToFirst()) {
            long playlinkId = getPlaylinkId();

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                long currentId =
                        cursor.getLong(cursor.getColumnIndexOrThrow("playlink_id"));
                if (currentId == 0) {
                    break;
                }
                if (playlinkId == currentId) {
                    // A match on the last row returns null because there is no next row: with ids
                    // 7 then 9, target 9 gives null and target 7 gives row 9.
                    if (cursor.moveToNext()) {
                        int i =
                                cursor.getColumnIndexOrThrow("playlink_id");
                        setPlaylinkId(cursor.getInt(i));
                        info = DownloadHelper.parseCursorToDownloadInfo(cursor);
                    }
                    break;
                }
                cursor.moveToNext();
            }
        }

        return info;
    }

}
