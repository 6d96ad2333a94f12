/*
 * Receives the loaded team data on the looper of the thread that created it. For message code 0
 * only, it stores the data on the activity and attaches the pager adapter, so the tab pages are
 * built from that data.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.os.Handler;
import android.os.Message;

import com.zalnera.androidphone.ui.live.sportlivedetail.data.BaseTeamData;

class TeamDataHandler extends Handler {
	final TeamDetailActivity activity;

	TeamDataHandler(TeamDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 0) {
			activity.teamData = (BaseTeamData) msg.obj;
			activity.pager.setAdapter(activity.pagerAdapter);
		}
	}
}
