/*
 * Horizontal strip of downloaded games: a single Entry row sits inside the HorizontalScrollView.
 * Entry walks a ResourceCursorAdapter, creating and binding one view per position, then attaches
 * game actions from the AppDetail read at that cursor row. A DownloadedGamePresenter is created
 * and initialized with this view at construction, and readiness and release are delegated to it.
 * refresh rebuilds the row from the cursor and adapter fields.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ResourceCursorAdapter;

import com.zalnera.android.data.database.DownloadQueryManager;
import com.zalnera.android.data.model.AppDetail;
import com.zalnera.androidpad.ui.download.DownloadItemClickListener;
import com.zalnera.androidpad.ui.download.DownloadedListAdapter;
import com.zalnera.androidpad.ui.gamecenter.newserver.GameActionHelper;

public class DownloadedGameHorizontalView extends HorizontalScrollView {
    private Context context;

    private DownloadedGamePresenter presenter;

    int count;

    Cursor cursor;

    private DataSetObserver dataObserver;

    DownloadItemClickListener itemClickListener;

    DownloadedListAdapter adapter;

    public DownloadedGameHorizontalView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DownloadedGameHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        presenter = new DownloadedGamePresenter(this, context).initialize();
        dataObserver = new DownloadedDataObserver(this);
    }

    /**
     * Removing all children first matters: HorizontalScrollView accepts only one direct child, so
     * adding a second Entry beside the old one would throw.
     */
    final void rebuildEntries() {
        removeAllViews();
        Entry main = new Entry(this, context, cursor, this);
        main.bindAdapter(adapter);
        addView(main);
    }

    /**
     * Unlike rebuildEntries, this does not clear existing children, so it is only usable while the
     * view is still empty.
     */
    public void addEntries(ResourceCursorAdapter adapter, Cursor cursor) {
        Entry main = new Entry(this, context, cursor, this);
        main.bindAdapter(adapter);
        this.addView(main);
    }

    public boolean isReady() {
        return presenter.isReady();
    }

    public void release() {
        presenter.release();
    }

    public void refresh() {
        rebuildEntries();
    }

    public static class Entry extends LinearLayout {
        final DownloadedGameHorizontalView owner;
        private Context context;
        private Cursor cursor;
        private ViewGroup parent;

        public Entry(DownloadedGameHorizontalView owner, Context context, Cursor cursor,
                ViewGroup parent) {
            super(context);
            this.owner = owner;
            this.context = context;
            this.cursor = cursor;
            this.parent = parent;
            this.setOrientation(LinearLayout.HORIZONTAL);
        }

        /**
         * The cursor given to Entry must hold at least adapter.getCount() rows in the adapter's
         * order, since adapter position i is bound from row i of this cursor.
         */
        public Entry bindAdapter(ResourceCursorAdapter adapter) {
            int cnt = adapter.getCount();
            for (int i = 0; i < cnt; i++) {
                cursor.moveToPosition(i);
                View v = adapter.newView(context, cursor, parent);
                adapter.bindView(v, context, cursor);
                bindItem(v);
                addView(v);
            }
            return this;
        }

        /**
         * Relies on the cursor still sitting on the row just bound, so it must follow
         * moveToPosition and bindView for the same index.
         */
        public void bindItem(View v) {
            AppDetail details = DownloadQueryManager.getAppDetail(cursor);
            GameActionHelper.bind(context, v, details);
        }
    }
}
