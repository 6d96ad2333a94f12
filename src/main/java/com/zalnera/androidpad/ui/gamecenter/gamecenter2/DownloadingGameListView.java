/*
 * ListView of in-progress downloads. At construction it queries a downloading cursor, wraps it in
 * a game-center-mode DownloadingListAdapter with its own row layout, and registers a
 * DownloadContextMenu on the same cursor. The item click listener is taken from the adapter, and
 * reload starts a ThumbnailLoader for this list.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;

import com.zalnera.android.data.database.DownloadQueryManager;
import com.zalnera.androidphone.ui.download.DownloadContextMenu;
import com.zalnera.androidpad.ui.download.DownloadItemClickListener;
import com.zalnera.androidpad.ui.download.DownloadingGameCenterMode;
import com.zalnera.androidpad.ui.download.DownloadingListAdapter;

public class DownloadingGameListView extends LinearLayoutMonitorListView {
    Cursor cursor;

    DeleteConfirmListener loader;

    DownloadingListAdapter adapter;

    DownloadItemClickListener itemClickListener;

    private DownloadingCursorProvider provider;

    private DownloadQueryManager downloadDb;

    public DownloadingGameListView(Context context) {
        super(context);
        init2();
    }

    public DownloadingGameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init2();
    }

    private void init2() {
        downloadDb = DownloadQueryManager.getInstance(context);
        cursor = queryCursor();
        adapter = new DownloadingListAdapter(context, cursor, DownloadingGameCenterMode.GAME_CENTER);
        adapter.setViewResource(2130903266);
        setAdapter(adapter);

        this.itemClickListener = adapter.getItemClickListener();

        // The context is cast to Activity, so this view must be created from an Activity context
        // or construction fails with ClassCastException.
        this.setOnCreateContextMenuListener(new DownloadContextMenu(
                (Activity) context, cursor));
    }

    /**
     * Returns the adapter built in init2; nothing is created here.
     */
    public DownloadingListAdapter init() {
        return adapter;
    }

    public DownloadItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    /**
     * With a provider, the cursor comes from it; otherwise the default downloading query is used.
     */
    protected Cursor queryCursor() {
        if (provider != null) {
            return provider.getCursor(context);
        } else {
            return DownloadQueryManager.queryDownloadingCursor(context);
        }
    }

    public DownloadingCursorProvider getProvider() {
        return provider;
    }

    public void reload() {
        new ThumbnailLoader(this).execute();
    }
}
