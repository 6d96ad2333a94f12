package com.zalnera.android.data.game.loader;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.user.AsyncRequest;
import com.zalnera.android.data.user.ResponseCallback;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.net.URLEncoder;
import java.util.concurrent.Callable;

/**
 * Loads a game's detail in the background and reads the JSON reply into the type asked for; the
 * callback hears it on the main thread (onSuccess then onResult, or onResult with null when the
 * call failed).
 */
public class GameDetailLoader {

    static final String DETAIL_URL = "http://" + DataCommon.COVER_HOST + "/pad/game/detail.api";

    private final Context context;
    private final String url;

    public GameDetailLoader(Context context, String url) {
        this.context = context.getApplicationContext();
        this.url = url;
    }

    /** The detail address of a game, by its id. */
    public static String buildUrl(String gameId) {
        String id;
        try {
            id = URLEncoder.encode(gameId == null ? "" : gameId, "UTF-8");
        } catch (Exception e) {
            id = gameId;
        }
        return DETAIL_URL + "?id=" + id + "&platform=" + DataCommon.platform;
    }

    public <T> void load(final Class<T> type, ResponseCallback<T> callback) {
        AsyncRequest.run(new Callable<T>() {
            @Override
            public T call() {
                return fetch(type);
            }
        }, callback);
    }

    <T> T fetch(Class<T> type) {
        BaseLocalModel reply = HttpUtils.httpGet(url, DataCommon.addBipParam(context).substring(1));
        if (reply == null || reply.getErrorCode() < 200 || reply.getErrorCode() >= 300
                || TextUtils.isEmpty(reply.getData())) {
            return null;
        }
        try {
            return new Gson().fromJson(reply.getData(), type);
        } catch (Exception e) {
            LogUtils.error("game detail not read: " + e);
            return null;
        }
    }
}
