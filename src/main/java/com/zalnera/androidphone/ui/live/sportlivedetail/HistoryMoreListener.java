/*
 * Holds the LiveHistoryView of the history module so that SportsModuleFactory can pass it to
 * setOnShowMoreListener on that module's container.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.androidphone.ui.live.sportlivedetail.layout.EmptyMarker;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveHistoryView;

final class HistoryMoreListener implements EmptyMarker {
    final LiveHistoryView historyView;

    HistoryMoreListener(LiveHistoryView historyView) {
        this.historyView = historyView;
    }
}
