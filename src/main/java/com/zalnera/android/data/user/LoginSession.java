package com.zalnera.android.data.user;

import org.json.JSONObject;

/** Fetches the web sign-in of the user: the cookies and the address they belong to. */
public class LoginSession {

    private final AccountRequest request;
    private JSONObject result;

    public LoginSession(AccountRequest request) {
        this.request = request;
    }

    private JSONObject result() {
        if (result == null) {
            JSONObject json = PassportClient.call("query/cookie.do", PassportClient.params(request), false);
            JSONObject r = json == null ? null : json.optJSONObject("result");
            result = r == null ? new JSONObject() : r;
        }
        return result;
    }

    /** The cookies; their fields are null when the call failed. */
    public CookieBundle getCookieBundle() {
        JSONObject r = result();
        CookieBundle b = new CookieBundle();
        JSONObject cookies = r.optJSONObject("cookies");
        if (cookies != null) {
            b.ppKey = cookies.optString("PPKey", null);
            b.ppName = cookies.optString("PPName", null);
            b.udi = cookies.optString("UDI", null);
            b.ppToken = cookies.optString("ppToken", null);
            b.blogBind = cookies.optString("BlogBind", null);
            b.cookieJson = cookies.toString();
        }
        return b;
    }

    /** The address the cookies are set for, or null. */
    public String getCookieUrl() {
        return result().optString("cookieUrl", null);
    }
}
