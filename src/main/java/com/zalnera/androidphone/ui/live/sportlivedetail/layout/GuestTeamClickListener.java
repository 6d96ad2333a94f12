/*
 * Click listener tied to one LiveTeamStatisticView that checks that view's guestTeam field on each
 * click; it keeps no state besides the view reference set in its constructor.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

class GuestTeamClickListener implements View.OnClickListener {
    final LiveTeamStatisticView statisticView;

    GuestTeamClickListener(LiveTeamStatisticView statisticView) {
        this.statisticView = statisticView;
    }

    @Override
    public void onClick(View view) {
        if (this.statisticView.guestTeam != null) {
        }
    }
}
