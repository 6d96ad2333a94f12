package com.zalnera.android.data.user;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;

/**
 * What a passport request is made for: the user and the token, and the client sending it (from,
 * version) taken from the context.
 */
public class AccountRequest {

    protected final Context context;

    public String username;
    public String token;
    public String loginToken;
    public String from;
    public String version;
    /** The client named in requests that send it as "from"; the same code as from. */
    public String source;
    /** The reply format asked for (json or xml), the task scope, and the device id, where sent. */
    public String format;
    public String scope;
    public String deviceId;

    public AccountRequest(Context context) {
        this.context = context;
        this.from = DataCommon.getAppPlt();
        this.source = from;
        this.version = context == null ? "" : DataCommon.getVersionName(context);
    }

    public Context getContext() {
        return context;
    }

    /** The token to send: the login token when set, else the token. */
    public String getToken() {
        return loginToken != null ? loginToken : token;
    }
}
