/*
 * Loads a team's details and opens the team-detail screen. loadTeamAsync queues a TeamDetailTask
 * with the caller's handler on ThreadPool, and that task calls fetchTeamData. The request sends
 * the id as "teamid". On code 200 it passes the whole response object to BaseTeamData.parse rather
 * than a "data" array. It returns null for no content, another code, or malformed JSON.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BaseTeamData;
import com.zalnera.androidphone.ui.live.sportlivedetail.team.TeamDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamDetailApi {

    public static void loadTeamAsync(int id, Handler handler) {
        ThreadPool.add(new TeamDetailTask(id, handler));
    }

    public static void openTeamDetail(Context context, BaseTeamData teamData) {
        Intent intent = new Intent();
        intent.setClass(context, TeamDetailActivity.class);
        // The team is stored under BaseTeamData's simple class name, so it must be looked up by
        // that same key.
        intent.putExtra(BaseTeamData.class.getSimpleName(), teamData);
        context.startActivity(intent);
    }

    static BaseTeamData fetchTeamData(int id) {
        Bundle data = new Bundle();
        data.putString("teamid", Integer.toString(id));
        // Blocking request on the calling thread.
        String content = HttpUtils.httpGets("http://sports.example/team/v1/detail", data).getData();
        if (content != null) {
            try {
                JSONObject json = new JSONObject(content);
                // A missing "code" throws here, and the catch turns that into null.
                int code = json.getInt("code");
                if (code == 200) {
                    return BaseTeamData.parse(json);
                }
            } catch (JSONException e) {
                LogUtils.error("TeamDetail");
            }
        }
        return null;
    }
}
