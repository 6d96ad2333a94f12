package com.zalnera.android.data.user;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

/**
 * Calls the passport service. Every call sends the client (from, version) and asks for JSON; the
 * reply's errorCode and message fill an ApiResponse, and its "result" is handed back for reading.
 */
public final class PassportClient {

    static final String HOST = "https://passport.service.example/v3/";

    private PassportClient() {
    }

    public static Bundle params(AccountRequest request) {
        Bundle b = new Bundle();
        putIfSet(b, "username", request.username);
        putIfSet(b, "token", request.getToken());
        putIfSet(b, "from", request.from);
        putIfSet(b, "version", request.version);
        b.putString("format", "json");
        return b;
    }

    public static void putIfSet(Bundle b, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            b.putString(key, value);
        }
    }

    /** The reply as JSON, or null when the call failed or the reply is not JSON. */
    static JSONObject call(String path, Bundle params, boolean post) {
        try {
            BaseLocalModel reply = post ? HttpUtils.httpPost(HOST + path, params) : HttpUtils.httpGets(HOST + path, params);
            if (reply == null || TextUtils.isEmpty(reply.getData())) {
                return null;
            }
            return new JSONObject(reply.getData());
        } catch (Exception e) {
            LogUtils.error("passport call failed: " + path + " " + e);
            return null;
        }
    }

    static <T extends ApiResponse> T fill(JSONObject json, T response) {
        response.errorCode = json.optString("errorCode", null);
        response.message = json.optString("message", "");
        response.code = json.optString("code", response.errorCode);
        return response;
    }

    /** The call's ApiResponse, or null when it failed. */
    public static ApiResponse respond(String path, Bundle params, boolean post) {
        JSONObject json = call(path, params, post);
        return json == null ? null : fill(json, new ApiResponse());
    }
}
