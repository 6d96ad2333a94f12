/*
 * Click listener tied to one LiveTeamStatisticView that checks that view's hostTeam field on each
 * click; it keeps only the view reference given at construction.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

class HomeTeamClickListener implements View.OnClickListener {
    final LiveTeamStatisticView statisticView;

    HomeTeamClickListener(LiveTeamStatisticView view) {
        this.statisticView = view;
    }

    @Override
    public void onClick(View view) {
        if (this.statisticView.hostTeam != null) {
        }
    }
}
