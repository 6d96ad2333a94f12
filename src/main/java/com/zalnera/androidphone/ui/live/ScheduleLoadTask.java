/*
 * Fetches one day of competition schedule and hands it to the builder. A non-empty query fetches
 * that query; otherwise the fetch uses the builder's channel id. The result, possibly null, goes
 * into nextState or prevState depending on the primary flag, and a handler message tells which
 * direction finished and whether data arrived.
 */
package com.zalnera.androidphone.ui.live;

import android.text.TextUtils;

import com.zalnera.android.data.sports.CompetitionScheduleFetcher;
import com.zalnera.android.data.sports.model.CompetitionDay;

class ScheduleLoadTask implements Runnable {
    final LiveTabListBuilder builder;
    final String query;
    final boolean primary;

    ScheduleLoadTask(LiveTabListBuilder builder, String query, boolean direction) {
        this.builder = builder;
        this.query = query;
        this.primary = direction;
    }

    @Override
    public void run() {
        CompetitionScheduleFetcher fetcher = new CompetitionScheduleFetcher();
        CompetitionDay day;
        if (!TextUtils.isEmpty(query)) {
            day = fetcher.fetchSchedule(query);
        } else {
            day = fetcher.fetchScheduleByCompetition(builder.channel.id);
        }
        if (primary) {
            builder.nextState.data = day;
            // A non-null primary result sends message 2 and a null one sends 5. The other
            // direction uses 3 and 6.
            builder.handler.sendEmptyMessage(day != null ? 2 : 5);
        } else {
            builder.prevState.data = day;
            builder.handler.sendEmptyMessage(day != null ? 3 : 6);
        }
        // Only a null query is cached. An empty but non-null query still fetched by channel above,
        // yet its response is not saved. The raw response text is stored under the channel id.
        if (day != null && query == null) {
            String json = fetcher.getResponseData();
            LiveTabCache.saveTabCache(json, builder.channel.id);
        }
    }
}
