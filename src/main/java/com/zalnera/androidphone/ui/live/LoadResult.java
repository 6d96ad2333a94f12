package com.zalnera.androidphone.ui.live;

import com.zalnera.android.data.sports.model.CompetitionDay;

/**
 * Holds one direction's fetched day; ScheduleLoadTask sets data before it signals the handler.
 */
class LoadResult {
    boolean loading;
    CompetitionDay data;
    final LiveTabListBuilder builder;

    LoadResult(LiveTabListBuilder builder) {
        this.builder = builder;
    }
}
