/*
 * Download game page that, at construction, adds a vertical LinearLayout to itself and creates a
 * DownloadGameAdapter whose load call receives the first-load flag. loadData runs a LoadGamesTask
 * through TaskRunner. populate turns the items list into one row view plus a one-pixel divider per
 * visible item, clears the first-load flag, and tells the state listener that loading has
 * finished. Listeners are plain fields set through setters, so a listener set after construction
 * only affects later calls.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.GameItem;
import com.zalnera.android.util.DownloadUtil;
import com.zalnera.android.util.PreferenceUtil;
import com.zalnera.android.util.TaskRunner;

import java.util.List;

/**
 * Download game page.
 */
public class DownloadGameView extends GameCenter2DownloadLayout {
    Context context2;

    DownloadGameLoader adapter;

    String key;

    List<GameItem> items;

    DownloadDataListener dataListener;

    private DownloadStateListener stateListener;

    LinearLayout container;

    DownloadItemListener itemListener;

    /**
     * Starts true, is handed to adapter.load, and is cleared by the first populate.
     */
    private boolean firstLoad = true;

    public DownloadGameView(Context context) {
        super(context);
        init(context);
    }

    public DownloadGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context2 = context;
        createContainer();
        refreshAdapter();
    }

    /**
     * True only when the first count grew and the second did not: (2,3,5,5) gives true, while
     * (2,3,5,4) gives false.
     */
    final boolean isCountChanged(int ing, int newIng, int ed, int newEd) {
        return ing < newIng && ed >= newEd;
    }

    /**
     * Returns false when the cursor's row count equals key or the cursor has no rows. Otherwise it
     * reads app_link from the last row and reports whether any non-null entry in items has that
     * same app link.
     */
    final boolean containsItem(Cursor c, int key) {
        if (c.getCount() == key) {
            return false;
        } else if (!c.moveToLast()) {
            return false;
        } else {
            String appLink = c.getString(c.getColumnIndexOrThrow("app_link"));
            if (!DownloadUtil.isEmpty(items)) {
                int cnt = items.size();
                for (int i = 0; i < cnt; i++) {
                    GameItem item = items.get(i);
                    if (item != null && item.getAppLink().equals(appLink)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Each count is stored only when its pair differs, and the first value of the pair is the one
     * written; for example, (4,5,7,7) stores downloading_count=4 and leaves downloaded_count
     * alone. commit writes synchronously.
     */
    final void saveCounts(int ing, int newIng, int ed, int newEd) {
        SharedPreferences.Editor editor = PreferenceUtil.getEditor(context2);
        if (ing != newIng) {
            editor.putInt("downloading_count", ing);
        }
        if (ed != newEd) {
            editor.putInt("downloaded_count", ed);
        }
        editor.commit();
    }

    private void createContainer() {
        container = new LinearLayout(context2);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    private void refreshAdapter() {
        // When reached from the constructor, no listener has been set yet, so reset is skipped
        // there.
        if (stateListener != null) {
            stateListener.reset();
        }
        adapter = new DownloadGameAdapter(this, context2);
        adapter.load(firstLoad);
    }

    @Override
    public void loadData() {
        TaskRunner.execute(new LoadGamesTask(this));
    }

    public void setItemListener(DownloadItemListener listener) {
        this.itemListener = listener;
    }

    public void setDataListener(DownloadDataListener listener) {
        this.dataListener = listener;
    }

    public void setStateListener(DownloadStateListener l) {
        stateListener = l;
    }

    public void populate() {
        if (!DownloadUtil.isEmpty(items)) {
            int cnt = items.size();
            for (int i = 0; i < cnt; i++) {
                // This view is built only to read isHidden for index i; a separate view for the
                // same index is the one that gets added.
                DownloadGameItemView itemView = new DownloadGameItemView(this, context2, i);
                if (!itemView.isHidden) {
                    container.addView(new DownloadGameItemView(this, context2, i));
                    LinearLayout lineView = new LinearLayout(context2);
                    // Divider that is full width and one pixel high, placed after each visible
                    // row.
                    LinearLayout.LayoutParams lp =
                            new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                    lineView.setBackgroundResource(2130838262);
                    lineView.setLayoutParams(lp);
                    container.addView(lineView);
                }
            }
        }
        if (firstLoad) {
            firstLoad = false;
        }

        if (stateListener != null) {
            stateListener.onLoaded();
        }
    }
}
