/*
 * Holds the LiveRankingView of the ranking module so that SportsModuleFactory can pass it to
 * setOnShowMoreListener on that module's container.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.androidphone.ui.live.sportlivedetail.layout.EmptyMarker;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveRankingView;

final class RankingMoreListener implements EmptyMarker {
    final LiveRankingView rankingView;

    RankingMoreListener(LiveRankingView rankingView) {
        this.rankingView = rankingView;
    }
}
