/*
 * Background job that fetches one team and, if that succeeds, posts it to the handler as message 0
 * with the team as obj. When the fetch fails nothing is sent, so the handler gets no failure
 * signal.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.api;

import android.os.Handler;
import android.os.Message;

import com.zalnera.androidphone.ui.live.sportlivedetail.data.BaseTeamData;

final class TeamDetailTask implements Runnable {

    final int teamId;
    final Handler handler;

    TeamDetailTask(int teamId, Handler handler) {
        this.teamId = teamId;
        this.handler = handler;
    }

    @Override
    public void run() {
        BaseTeamData data = TeamDetailApi.fetchTeamData(teamId);
        if (data != null) {
            // Overwrites the parsed teamID with the requested id, so the result always carries the
            // id that was asked for.
            data.teamID = teamId;
            Message message = Message.obtain();
            message.what = 0;
            message.obj = data;
            handler.sendMessage(message);
        }
    }
}
