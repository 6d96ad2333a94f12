/*
 * Plain view holder for one team statistic row: a progress bar on each side, three text views and
 * the owning LiveTeamStatisticView, which is the only field set at construction.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.widget.ProgressBar;
import android.widget.TextView;

class TeamStatHolder {
    ProgressBar leftBar;
    TextView rankValue;
    ProgressBar rightBar;
    TextView teamText;
    TextView nameText;
    final LiveTeamStatisticView statisticView;

    TeamStatHolder(LiveTeamStatisticView view) {
        this.statisticView = view;
    }
}
