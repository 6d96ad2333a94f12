/*
 * Registers VideoStore as the provider for the media store authority, so the item's query reads
 * three fixed rows, then walks ChannelVideoView$LocalPlayItem back and forth from an opened id.
 * The number passed to the constructor is looked up in the _id column to find the selected index.
 */
package com.zalnera.androidphone.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The local video player steps through the device's videos in the local list's order (newest
 * first), from the one it was opened on, and stops at both ends.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPlayItemTest {

    /** The media store's videos, already in the order the query asks for (_id desc). */
    public static class VideoStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the projection, selection and order and always returns ids 30, 20 and 10 with
         * their paths, so the result cannot depend on the query's arguments.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA });
            c.addRow(new Object[] { 30L, "/sdcard/v/c.mp4" });
            c.addRow(new Object[] { 20L, "/sdcard/v/b.mp4" });
            c.addRow(new Object[] { 10L, "/sdcard/v/a.mp4" });
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void stepsThroughTheListFromTheOpenedVideo() {
        Robolectric.setupContentProvider(VideoStore.class, MediaStore.AUTHORITY);
        ChannelVideoView$LocalPlayItem item = new ChannelVideoView$LocalPlayItem(RuntimeEnvironment.getApplication(), 20);

        // Id 20 is the second row, index 1; the next row is a.mp4 with id 10, which is the last
        // row.
        assertEquals(1, item.getSelectedIndex());
        assertTrue(item.hasNext());
        assertEquals("/sdcard/v/a.mp4", item.getNext().getPath());
        assertEquals(10, item.getSelectedCode());
        assertFalse(item.hasNext());
        // At the end getNext gives null and leaves the position at index 2, so the first getPrev
        // returns b.mp4 at index 1 and the second returns c.mp4 at index 0.
        assertNull(item.getNext());

        assertEquals("/sdcard/v/b.mp4", item.getPrev().getPath());
        assertEquals("/sdcard/v/c.mp4", item.getPrev().getPath());
        assertFalse(item.hasPrev());
        assertNull(item.getPrev());
    }

    @Test
    public void aVideoNotInTheListHasNeitherNeighbour() {
        Robolectric.setupContentProvider(VideoStore.class, MediaStore.AUTHORITY);
        ChannelVideoView$LocalPlayItem item = new ChannelVideoView$LocalPlayItem(RuntimeEnvironment.getApplication(), 99);

        // Id 99 matches no row, so the index is -1 and neither direction is open.
        assertEquals(-1, item.getSelectedIndex());
        assertFalse(item.hasNext());
        assertFalse(item.hasPrev());
    }
}
