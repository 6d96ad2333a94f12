/*
 * Plain holder with a header and footer view, two RankingViewHolder slots and the owning
 * LiveRankingView; its creator fills in the view fields.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

class RankingGroupHolder {
    View header;
    View footer;
    RankingViewHolder firstGroup;
    RankingViewHolder secondGroup;
    final LiveRankingView rankingView;

    RankingGroupHolder(LiveRankingView view) {
        this.rankingView = view;
    }
}
