package com.zalnera.androidtv.ui;

import android.view.View;

import com.zalnera.android.data.model.HistoryRecord;

/**
 * The action part of a history row: it asks whether to delete the record.
 */
final class HistoryActionListener implements View.OnClickListener {
    final TVHistoryActivity activity;
    private final HistoryRecord record;

    HistoryActionListener(TVHistoryActivity activity, HistoryRecord record) {
        this.activity = activity;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteDialog(record);
    }
}
