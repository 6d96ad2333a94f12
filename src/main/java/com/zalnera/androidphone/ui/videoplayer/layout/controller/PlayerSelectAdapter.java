/*
 * Binds rows of a local media cursor to playlist rows that show the file name, highlight the row
 * at the starting index and show a video cover thumbnail. newView keeps the first parent list it
 * sees so that bindView can hand it to ThumbnailLoadTask, which finds the cover by its path tag
 * once the background load finishes. A cover comes from the shared ThumbnailCache when its weak
 * reference still holds a bitmap; otherwise a load task is started.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.database.LocalMediaDatabase;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.ChannelVideoView$LocalPlayItem;

/**
 * 播放列表适配器
 */
class PlayerSelectAdapter extends CursorAdapter {
    /**
     * Column indexes are resolved once from the cursor by LocalMediaDatabase and reused for every
     * row.
     */
    private int idColumn;
    private int pathColumn;
    /**
     * Cursor position drawn in the highlight color; only the constructor sets it.
     */
    private int selectedPosition;
    private LayoutInflater inflater;
    /**
     * First parent passed to newView; load tasks search it for the cover tagged with their path.
     */
    private ViewGroup parent;

    public PlayerSelectAdapter(Context context,
                               ChannelVideoView$LocalPlayItem playItem,
                               int itemIndex) {
        super(context, playItem.getCursor(), CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        inflater = LayoutInflater.from(context);
        idColumn = LocalMediaDatabase.getInstance(context).getIdColumnIndex(playItem.getCursor());
        pathColumn = LocalMediaDatabase.getInstance(context).getPathColumnIndex(playItem.getCursor());
        selectedPosition = itemIndex;
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.widget.CursorAdapter#bindView(android.view.View,
     * android.content.Context, android.database.Cursor)
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView title = (TextView) view.findViewById(R.id.text);
        String path = cursor.getString(pathColumn);
        if (path != null) {
            // Keeps only the part after the last slash, e.g. /sdcard/a/b.mp4 becomes b.mp4; a path
            // without a slash is kept whole.
            int index = path.lastIndexOf("/");
            if (index >= 0) {
                path = path.substring(index + 1);
            }
        }
        title.setText(path);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        ImageView cover = (ImageView) view.findViewById(R.id.cover); 

        if (selectedPosition == cursor.getPosition()) {
            title.setTextColor(0xFF00ADEF);
        } else {
            title.setTextColor(android.graphics.Color.WHITE);
        }
        
        String url = cursor.getString(pathColumn);
        if (url != null) {
            // The tag records which path this possibly recycled cover now shows, so a finished
            // task for another path will not find it.
            cover.setTag(url);
            cover.setImageResource(R.drawable.cover_bg_loading_small);
            Bitmap thumb = null;
            // Entries are weak references, so a cached bitmap may have been collected and get()
            // may return null.
            if (ThumbnailCache.bitmapCache.get(url) != null) {
                thumb = ThumbnailCache.bitmapCache.get(url).get();
            }
            if (thumb != null && url.equals(cover.getTag())) {
                cover.setImageBitmap(thumb);  
            } else {
                new ThumbnailLoadTask(context, parent, path).executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
            
            image.setImageBitmap(null);
            SelectItem item = new SelectItem();
            item.code = cursor.getInt(idColumn);
            item.text = url;
            view.setTag(item);
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * android.support.v4.widget.CursorAdapter#newView(android.content.Context,
     * android.database.Cursor, android.view.ViewGroup)
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        if (this.parent == null) {
            this.parent = parent;
        }
        return inflater.inflate(R.layout.player_select_item2, parent, false);      
    }
}
