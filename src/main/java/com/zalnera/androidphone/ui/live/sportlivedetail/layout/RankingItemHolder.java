/*
 * Plain view holder for one ranking row: title and score text, an icon, a divider and two
 * LinearLayouts, plus the owning LiveRankingView; its creator sets every view field.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class RankingItemHolder {
    final LiveRankingView rankingView;
    TextView rankTitle;
    TextView rankScore;
    View rankIcon;
    View rankDivider;
    LinearLayout rankRow;
    LinearLayout rankContent;

    RankingItemHolder(LiveRankingView view) {
        this.rankingView = view;
    }
}
