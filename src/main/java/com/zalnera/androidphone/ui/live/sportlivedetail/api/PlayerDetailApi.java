/*
 * Loads one player's details from the sports service and opens the player-intro screen.
 * loadPlayerAsync queues a PlayerDetailTask with the caller's handler on ThreadPool.
 * fetchPlayerData is the blocking request behind it: it sends the id as "playerid" and, when the
 * code is 200, parses the first element of the "data" array. It returns null for no content, any
 * other code, an empty or missing array, or malformed JSON.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BasePlayerData;
import com.zalnera.androidphone.ui.live.sportlivedetail.player.PlayerIntroActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerDetailApi {

    public static void loadPlayerAsync(int id, Handler handler) {
        ThreadPool.add(new PlayerDetailTask(id, handler));
    }

    /**
     * Opens the player's page; it reads the player under the simple class name.
     */
    public static void showPlayer(Context context, BasePlayerData pData) {
        Intent intent = new Intent(context, PlayerIntroActivity.class);
        intent.putExtra(BasePlayerData.class.getSimpleName(), pData);
        context.startActivity(intent);
    }

    /**
     * The HTTP request runs on the calling thread, so this should be reached through the
     * ThreadPool task rather than from the UI thread.
     */
    static BasePlayerData fetchPlayerData(int id) {
        Bundle data = new Bundle();
        data.putString("playerid", Integer.toString(id));
        String content = HttpUtils.httpGets("http://sports.example/player/v1/detail", data).getData();
        if (content != null) {
            try {
                JSONObject json = new JSONObject(content);
                // getInt throws when "code" is missing, and the catch below turns that into a null
                // result.
                int code = json.getInt("code");
                if (code == 200) {
                    JSONArray array = json.optJSONArray("data");
                    if (array != null && array.length() > 0) {
                        // Only the first array element is used, and any further players in "data"
                        // are ignored.
                        return BasePlayerData.parse(array.optJSONObject(0));
                    }
                }
            } catch (JSONException e) {
                LogUtils.error("PlayerDetail");
            }
        }
        return null;
    }
}
