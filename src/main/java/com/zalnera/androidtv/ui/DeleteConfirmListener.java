package com.zalnera.androidtv.ui;

import android.content.DialogInterface;

import com.zalnera.android.data.history.PlayHistoryStore;
import com.zalnera.android.data.model.HistoryRecord;
import com.zalnera.android.data.model.WatchHistoryItem;

/**
 * Delete confirmed: the record's video leaves the stored play history (the row EpisodeLoader built
 * it from, found by its channel) and the list is built again.
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final TVHistoryActivity activity;
    private final Object item;

    DeleteConfirmListener(TVHistoryActivity activity, Object item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (item instanceof HistoryRecord && ((HistoryRecord) item).getChannel() != null) {
            long channelId = ((HistoryRecord) item).getChannel().getId();
            PlayHistoryStore store = new PlayHistoryStore(activity);
            for (WatchHistoryItem row : store.getAll()) {
                if (row.getChannel() != null && row.getChannel().getId() == channelId) {
                    store.delete(row);
                    break;
                }
            }
        }
        activity.currentIndex = 0;
        activity.loadHistory();
    }
}
