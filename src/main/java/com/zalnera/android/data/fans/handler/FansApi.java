package com.zalnera.android.data.fans.handler;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

/** The fans service: requests carry the bip parameters; a reply is JSON with "data". */
final class FansApi {

    static final String HOST = "http://fans.api.example/";

    private FansApi() {
    }

    /** The "data" object of the reply, or null when the call or the reply failed. */
    static JSONObject getData(Context context, String url, String query) {
        String params = (query == null ? "" : query) + DataCommon.addBipParam(context);
        if (params.startsWith("&")) {
            params = params.substring(1);
        }
        try {
            BaseLocalModel reply = HttpUtils.httpGet(url, params, 10000);
            if (reply == null || TextUtils.isEmpty(reply.getData())) {
                return null;
            }
            return new JSONObject(reply.getData()).optJSONObject("data");
        } catch (Exception e) {
            LogUtils.error("fans request failed: " + url + " " + e);
            return null;
        }
    }
}
