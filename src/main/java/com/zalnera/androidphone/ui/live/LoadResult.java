package com.zalnera.androidphone.ui.live;

import com.zalnera.android.data.sports.model.CompetitionDay;

/**
 * Holds one direction's fetched day; ScheduleLoadTask sets result before it signals the handler.
 */
class LoadResult {
    boolean flag;
    CompetitionDay result;
    final LiveTabListBuilder builder;

    LoadResult(LiveTabListBuilder builder) {
        this.builder = builder;
    }
}
