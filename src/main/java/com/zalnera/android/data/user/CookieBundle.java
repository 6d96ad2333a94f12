package com.zalnera.android.data.user;

/** The sign-in cookies of the web pages, one by one and as the JSON they came in. */
public class CookieBundle {
    public String ppKey;
    public String ppName;
    public String udi;
    public String ppToken;
    public String blogBind;
    public String cookieJson;
}
