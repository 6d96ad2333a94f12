package com.zalnera.androidtv.ui;

import android.view.View;

import com.zalnera.android.data.model.HistoryRecord;
import com.zalnera.android.data.model.WatchHistoryItem;

/**
 * A history entry chosen: on the history list (TVHistoryActivity) it plays or opens its channel; on
 * the history tiles (TVHistoryNewActivity) it opens the detail page of the tile's item.
 */
final class HistoryItemClickListener implements View.OnClickListener {
    final TVHistoryActivity activity;
    private final HistoryRecord record;
    private final TVHistoryNewActivity tiles;

    HistoryItemClickListener(TVHistoryActivity activity, HistoryRecord record) {
        this.activity = activity;
        this.record = record;
        this.tiles = null;
    }

    HistoryItemClickListener(TVHistoryNewActivity activity) {
        this.activity = null;
        this.record = null;
        this.tiles = activity;
    }

    @Override
    public void onClick(View v) {
        if (tiles != null) {
            tiles.clickedView = v;
            tiles.openDetail((WatchHistoryItem) v.getTag());
        } else {
            activity.onItemClicked(record);
        }
    }
}
