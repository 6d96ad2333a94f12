/*
 * Fetches the builder's channel schedule when run and stores the result, possibly null, in
 * pendingData. It then sends handler message 7 whether or not the fetch returned data.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.android.data.sports.CompetitionScheduleFetcher;

class ScheduleQueryTask implements Runnable {
    final LiveTabListBuilder builder;

    ScheduleQueryTask(LiveTabListBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        CompetitionScheduleFetcher fetcher = new CompetitionScheduleFetcher();
        builder.pendingData = fetcher.fetchScheduleByCompetition(builder.channel.id);
        builder.handler.sendEmptyMessage(7);
    }
}
