package com.zalnera.android.data.handler;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalnera.android.data.http.task.HttpTask;
import com.zalnera.android.data.model.ApiResponse;

/**
 * Tells the passport what the account did with a scanned sign-in code (a TV's or a web page's QR
 * code): the bundle's values (from, qrid, status, deviceid, and username/token when signed in) go
 * as the query; the reply {"errorCode", "message"} ("0" when taken) becomes an ApiResponse, null
 * when there is no reply.
 */
public class LoginRequest extends HttpTask<Bundle, ApiResponse> {

    static final String URL = "https://api.passport.vodsite.example/qrcode/login";

    public LoginRequest(Bundle params) {
        super(params);
    }

    @Override
    protected String getUrl() {
        return UnicomVerifyCodeHandler.query(URL, params);
    }

    /** Sends the request and waits for the reply. */
    public ApiResponse load() {
        return execute();
    }

    @Override
    protected ApiResponse parseResponse(String resp) {
        if (resp == null || resp.trim().length() == 0) {
            return null;
        }
        try {
            return new Gson().fromJson(resp, ApiResponse.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
